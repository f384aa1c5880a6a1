<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: account</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Account <c:out value="${username}"/></h1>
<p>E-mail: <c:out value="${email}"/></p>
<p>Display name: <c:out value="${display}"/></p>
<h2>Change settings</h2>
<p>Leave a field empty to keep it.</p>
<form:form modelAttribute="changeSettings" action="changeSettings.html">
<p>Display name: <form:input path="displayName"/></p>
<p>E-mail: <form:input path="email"/></p>
<p>New password: <form:password path="password"/></p>
<p>New password again: <form:password path="passConfirm"/></p>
<p><input type="submit" value="Save"/></p>
</form:form>
</body></html>
