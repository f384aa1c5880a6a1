<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: roll back</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:choose>
<c:when test="${error != null}"><p>Error: <c:out value="${error}"/></p></c:when>
<c:otherwise><p>The game is rolled back to ${date}.</p></c:otherwise>
</c:choose>
<p><a href="game_info.html?uniqueID=${id}">Back to the game</a></p>
</body></html>
