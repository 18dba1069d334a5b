// pendant script, version 10106
var pdScriptVersion = 10106;
