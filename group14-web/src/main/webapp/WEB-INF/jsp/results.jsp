<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: players</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:choose>
<c:when test="${empty failures}"><p>Done.</p></c:when>
<c:otherwise>
<p>Could not ${action}:</p>
<ul><c:forEach var="n" items="${failures}"><li><c:out value="${n}"/></li></c:forEach></ul>
</c:otherwise>
</c:choose>
<p><a href="game_info.html?uniqueID=${id}">Back to the game</a></p>
</body></html>
