<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${config.title}</title>
<script>
function formatType(value){
	return {1:'接入日志',2:'异常日志'}[value]||value;
}
</script>
</head>
<body>
<%@ include file="/WEB-INF/views/include/list.jsp"%>
</body>
</html>
