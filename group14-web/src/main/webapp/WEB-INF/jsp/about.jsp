<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Terminator: about</title></head>
<body>
<%@ include file="nav.jspf" %>
<h1>About Terminator</h1>
<p>Terminator is a game of assassins. When a game starts, every player gets a target.
Report a kill when you catch your target; the victim accepts or disputes it, and an
admin decides disputes and kick requests. The last player alive wins.</p>
</body></html>
