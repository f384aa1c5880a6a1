<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: block user</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:choose>
<c:when test="${failure != null}"><p>Could not block <c:out value="${addBlocked.contents}"/>.</p></c:when>
<c:otherwise><p><c:out value="${addBlocked.contents}"/> is blocked.</p></c:otherwise>
</c:choose>
<p><a href="blocked.html">Back to blocked users</a></p>
</body></html>
