<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>检查</title></head>
<body>
<p>ID：<c:out value="${id}"/></p>
<form id="check">
	<label>url <input name="url"></label>
	<button type="submit">保存</button>
</form>
<p id="msg"></p>
<script>
document.getElementById('check').onsubmit=function(e){
	e.preventDefault();
	fetch('savecheck?'+new URLSearchParams(new FormData(this))).then(function(r){return r.json();}).then(function(j){
		document.getElementById('msg').textContent=j.msg;
	});
};
</script>
</body>
</html>
