// wallpaper script, version 10106
var wpScriptVersion = 10106;
