<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Welcome, <c:out value="${username}"/></h1>
<p>E-mail: <c:out value="${email}"/></p>
<h2>Current games</h2>
<ul>
<c:forEach var="g" items="${gameList}">
<li><a href="game_info.html?uniqueID=${g.uniqueID}"><c:out value="${g.game.name}"/></a> (${g.game.state.stateName})</li>
</c:forEach>
</ul>
<h2>Finished games</h2>
<ul>
<c:forEach var="g" items="${overGameList}">
<li><a href="game_info.html?uniqueID=${g.uniqueID}"><c:out value="${g.game.name}"/></a></li>
</c:forEach>
</ul>
</body></html>
