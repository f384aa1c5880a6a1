<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: game</title></head>
<body>
<%@ include file="nav.jspf" %>
<c:if test="${kill != null}"><p>Kill reported; your target must accept it.</p></c:if>
<c:if test="${death != null}"><p>You accepted your death.</p></c:if>
<c:if test="${life != null}"><p>You disputed the kill; an admin will decide.</p></c:if>
<c:if test="${kick != null}"><p>Kick of <c:out value="${kick}"/> requested.</p></c:if>
<c:if test="${error != null}"><p>Error: <c:out value="${error}"/></p></c:if>
<c:if test="${kicked != null}"><p>Kicked: <c:forEach var="n" items="${kicked}"><c:out value="${n}"/> </c:forEach></p></c:if>
<c:if test="${cleared != null}"><p>Kick requests ignored from: <c:forEach var="n" items="${cleared}"><c:out value="${n}"/> </c:forEach></p></c:if>
<c:if test="${accepted != null}"><p>Kill by <c:out value="${accepted}"/> validated.</p></c:if>
<c:if test="${rejected != null}"><p>Kill by <c:out value="${rejected}"/> invalidated.</p></c:if>
<p><a href="game_info.html?uniqueID=${id}">Back to the game</a></p>
</body></html>
