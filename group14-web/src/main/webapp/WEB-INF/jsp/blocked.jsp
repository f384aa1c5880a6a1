<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: blocked users</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Users blocked by <c:out value="${username}"/></h1>
<ul>
<c:forEach var="b" items="${blocked}">
<li><c:out value="${b.username}"/></li>
</c:forEach>
</ul>
<h2>Block a user</h2>
<form:form modelAttribute="addBlocked" action="addBlocked.html">
<p>User name: <form:input path="contents"/> <input type="submit" value="Block"/></p>
</form:form>
</body></html>
