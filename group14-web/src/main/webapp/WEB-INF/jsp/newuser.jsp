<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html><head><title>Terminator: new account</title></head>
<body>
<h1>Create an account</h1>
<c:if test="${error != null}"><p><c:out value="${error}"/></p></c:if>
<c:if test="${pageContext.request.method == 'POST'}"><p>Account not created: fill in every field, type the same password twice, and pick a user name nobody has.</p></c:if>
<form:form modelAttribute="newAccount" action="newAccount.html">
<p>User name: <form:input path="username"/></p>
<p>Password: <form:password path="password"/></p>
<p>Password again: <form:password path="passConfirm"/></p>
<p>E-mail: <form:input path="email"/></p>
<p><input type="submit" value="Create account"/></p>
</form:form>
<p><a href="login.html">Sign in</a></p>
</body></html>
