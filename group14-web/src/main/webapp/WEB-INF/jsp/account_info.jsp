<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: account information</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:choose>
<c:when test="${account == null}"><p>No such account.</p></c:when>
<c:otherwise>
<h1>Account <c:out value="${account.username}"/></h1>
<p>Display name: <c:out value="${account.displayName}"/></p>
<p>E-mail: <c:out value="${account.email}"/></p>
</c:otherwise>
</c:choose>
</body></html>
