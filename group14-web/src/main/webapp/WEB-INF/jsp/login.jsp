<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: sign in</title></head>
<body>
<h1>Terminator</h1>
<c:if test="${error != null}"><p><c:out value="${error}"/></p></c:if>
<c:if test="${param.logout != null}"><p>You have signed out.</p></c:if>
<form method="post" action="login">
<input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
<p>User name: <input type="text" name="username"/></p>
<p>Password: <input type="password" name="password"/></p>
<p><input type="submit" value="Sign in"/></p>
</form>
<p><a href="newuser.html">Create an account</a></p>
</body></html>
