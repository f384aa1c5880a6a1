<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: game</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Game <c:out value="${game.name}"/></h1>
<p>State: ${stateText}</p>
<c:if test="${winner != null}"><p>Winner: <c:out value="${winner.displayName}"/> (<c:out value="${winner.username}"/>)</p></c:if>
<h2>Players</h2>
<ul>
<c:forEach var="p" items="${game.players}">
<li><a href="account_info.html?user=<c:out value="${p.account.username}"/>"><c:out value="${p.account.displayName}"/></a></li>
</c:forEach>
</ul>
<h2>Admins</h2>
<ul>
<c:forEach var="a" items="${game.admins}">
<li><a href="account_info.html?user=<c:out value="${a.account.username}"/>"><c:out value="${a.account.displayName}"/></a></li>
</c:forEach>
</ul>

<c:if test="${isAlive}">
<h2>Your target</h2>
<p><c:out value="${target.account.displayName}"/> (<c:out value="${target.account.username}"/>)</p>
<c:choose>
<c:when test="${killReport != null}"><p>Waiting for an answer: <c:out value="${killReport}"/></p></c:when>
<c:otherwise>
<form method="post" action="reportKill.html">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<input type="hidden" name="targetName" value="<c:out value="${target.account.username}"/>"/>
<input type="submit" value="Report the kill"/>
</form>
</c:otherwise>
</c:choose>
<c:if test="${deathReport != null}">
<h2>You were reported killed</h2>
<p><c:out value="${deathReport}"/></p>
<form method="post" action="acceptKill.html">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<input type="submit" value="Accept"/>
</form>
<form:form modelAttribute="rejectKill" action="rejectKill.html">
<p>Reason: <form:input path="contents"/> <input type="submit" value="Dispute"/></p>
</form:form>
</c:if>
</c:if>

<c:if test="${isPlaying}">
<h2>Request a kick</h2>
<form:form modelAttribute="requestKick" action="requestKick.html">
<p>Player: <select name="target">
<c:forEach var="p" items="${game.players}"><option value="<c:out value="${p.account.username}"/>"><c:out value="${p.account.username}"/></option></c:forEach>
</select>
Reason: <form:input path="contents"/> <input type="submit" value="Request kick"/></p>
</form:form>
</c:if>

<c:if test="${isAdmin}">
<h2>Administration</h2>
<c:if test="${inSetup}">
<form:form modelAttribute="addPlayers" action="addPlayers.html">
<p>Add players (user names separated by spaces): <form:input path="userList"/> <input type="submit" value="Add players"/></p>
</form:form>
<form method="post" action="startGame.html">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<input type="submit" value="Start the game"/>
</form>
</c:if>
<form:form modelAttribute="addAdmins" action="addAdmins.html">
<p>Add admins: <form:input path="userList"/> <input type="submit" value="Add admins"/></p>
</form:form>
<form:form modelAttribute="removePlayers" action="removePlayers.html">
<p>Remove players: <form:input path="userList"/> <input type="submit" value="Remove players"/></p>
</form:form>

<h3>Disputed kills</h3>
<c:forEach var="ar" items="${arbReqList}">
<form method="post">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<input type="hidden" name="killer" value="<c:out value="${ar.killer.account.username}"/>"/>
<input type="hidden" name="victim" value="<c:out value="${ar.victim.account.username}"/>"/>
<c:out value="${ar}"/>
<input type="submit" formaction="validateKill.html" value="Validate"/>
<input type="submit" formaction="invalidateKill.html" value="Invalidate"/>
</form>
</c:forEach>

<h3>Kick requests</h3>
<c:forEach var="kr" items="${kickReqList}">
<form method="post">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<input type="hidden" name="kickTarget" value="<c:out value="${kr.target.account.username}"/>"/>
<input type="hidden" name="kickRequester" value="<c:out value="${kr.requester.account.username}"/>"/>
<c:out value="${kr}"/>
<input type="submit" formaction="approveKick.html" value="Kick"/>
<input type="submit" formaction="ignoreKick.html" value="Ignore"/>
</form>
</c:forEach>

<h3>Roll back</h3>
<form method="post" action="rollBack.html">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<select name="rollBackDate">
<c:forEach var="d" items="${rollBackDates}"><option value="${d.key}">${d.value}</option></c:forEach>
</select>
<input type="submit" value="Roll back"/>
</form>
</c:if>
</body></html>
