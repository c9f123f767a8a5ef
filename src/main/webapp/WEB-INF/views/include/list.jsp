<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- The list page of a config, shared by the list views: a search form, the table and the paging buttons. --%>
<h2><c:out value="${config.title}"/></h2>
<form id="search">
	<c:forEach items="${config.columns}" var="col"><c:if test="${col.isList && col.isSearch}">
	<label>${col.name} <input name="${col.code}"><c:if test="${col.serchType == 'BETWEEN'}"> - <input name="${col.code}_1"></c:if></label>
	</c:if></c:forEach>
	<button type="submit">查询</button>
</form>
<table border="1">
	<thead><tr><c:forEach items="${config.columns}" var="col"><c:if test="${col.isList}"><th data-code="${col.code}" data-format="${col.format}">${col.name}</th></c:if></c:forEach></tr></thead>
	<tbody id="rows"></tbody>
</table>
<button id="prev">上一页</button> <span id="info"></span> <button id="next">下一页</button>
<script>
var dataUrl='${empty datapath ? "data" : datapath}', pageNo=1, pageSize=10, orderBy='', total=0;
var heads=document.querySelectorAll('th');
function load(){
	var params=new URLSearchParams(new FormData(document.getElementById('search')));
	params.set('pageNo',pageNo);
	params.set('pageSize',pageSize);
	params.set('orderBy',orderBy);
	fetch(dataUrl+'?'+params).then(function(r){return r.json();}).then(function(data){
		var body=document.getElementById('rows');
		total=data.total;
		body.innerHTML='';
		data.rows.forEach(function(row){
			var tr=body.insertRow();
			heads.forEach(function(th){
				var v=row[th.dataset.code], f=window[th.dataset.format];
				tr.insertCell().textContent=v==null?'':(f?f(v):v);
			});
		});
		document.getElementById('info').textContent='第'+pageNo+'页，共'+total+'条';
	});
}
document.getElementById('search').onsubmit=function(e){e.preventDefault();pageNo=1;load();};
heads.forEach(function(th){th.onclick=function(){orderBy=orderBy==th.dataset.code?th.dataset.code+' desc':th.dataset.code;load();};});
document.getElementById('prev').onclick=function(){if(pageNo>1){pageNo--;load();}};
document.getElementById('next').onclick=function(){if(pageNo*pageSize<total){pageNo++;load();}};
load();
</script>
