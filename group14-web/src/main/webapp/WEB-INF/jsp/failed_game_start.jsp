<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: game not started</title></head>
<body>
<%@ include file="nav.jspf" %>
<p>The game could not start: it has no players, or you are not its admin.</p>
<c:if test="${id != null}"><p><a href="game_info.html?uniqueID=${id}">Back to the game</a></p></c:if>
</body></html>
