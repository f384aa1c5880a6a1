<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: account created</title></head>
<body>
<h1>Account created</h1>
<p>User name: <c:out value="${username}"/></p>
<p>E-mail: <c:out value="${email}"/></p>
<p><a href="login.html">Sign in</a></p>
</body></html>
