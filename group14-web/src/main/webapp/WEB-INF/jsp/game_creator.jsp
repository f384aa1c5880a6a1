<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: new game</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Create a game</h1>
<form:form modelAttribute="createGame" action="createGame.html">
<p>Name: <form:input path="name"/></p>
<p>Players (user names separated by spaces): <form:input path="userList"/></p>
<p><form:checkbox path="selfAdd"/> Add myself as a player</p>
<p><input type="submit" value="Create"/></p>
</form:form>
</body></html>
