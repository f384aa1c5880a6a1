<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: game started</title></head>
<body>
<%@ include file="nav.jspf" %>
<p>The game has started.</p>
<p><a href="game_info.html?uniqueID=${id}">Back to the game</a></p>
</body></html>
