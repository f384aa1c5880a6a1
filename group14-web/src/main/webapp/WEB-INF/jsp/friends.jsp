<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: friends</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Friends of <c:out value="${username}"/></h1>
<ul>
<c:forEach var="f" items="${friends}">
<li><a href="account_info.html?user=<c:out value="${f.username}"/>"><c:out value="${f.displayName}"/></a></li>
</c:forEach>
</ul>
<h2>Friend requests</h2>
<ul>
<c:forEach var="r" items="${requests}">
<li><c:out value="${r.displayName}"/>
<a href="acceptRequest/<c:out value="${r.username}"/>.html">accept</a>
<a href="declineRequest/<c:out value="${r.username}"/>.html">decline</a></li>
</c:forEach>
</ul>
<h2>Send a friend request</h2>
<form:form modelAttribute="addFriend" action="addFriend.html">
<p>User name: <form:input path="contents"/> <input type="submit" value="Send"/></p>
</form:form>
</body></html>
