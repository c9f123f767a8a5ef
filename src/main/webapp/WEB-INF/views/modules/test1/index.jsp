<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${config.title}</title></head>
<body>
<%@ include file="/WEB-INF/views/include/list.jsp"%>
</body>
</html>
