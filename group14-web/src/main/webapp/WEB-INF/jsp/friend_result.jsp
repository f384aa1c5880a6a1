<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: friend request</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:choose>
<c:when test="${failure != null}"><p>Could not send a friend request to <c:out value="${failure}"/>.</p></c:when>
<c:otherwise><p>Friend request sent to <c:out value="${addFriend.contents}"/>.</p></c:otherwise>
</c:choose>
<p><a href="friends.html">Back to friends</a></p>
</body></html>
