<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: game created</title></head>
<body>
<%@ include file="nav.jspf" %>
<p>Game <c:out value="${createGame.name}"/> created.</p>
<p><a href="index.html">Back to your games</a></p>
</body></html>
