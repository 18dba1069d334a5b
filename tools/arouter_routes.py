#!/usr/bin/env python3
"""Writes ARouter's route tables for the app, as ARouter's annotation processor (arouter-compiler) writes
them in a normal build of the app: one IRouteRoot naming a group class per route group, one IRouteGroup per
group with the @Route classes, and the IInterceptorGroup with the @Interceptor classes.

The processor can't run here (Kotlin is compiled without kapt), so this reads the annotations from the
sources and writes the same classes as Java under src/main/java/com/alibaba/android/arouter/routes/.
Only classes that are in the build (a .class under target/classes) are listed, so run it after a build:

    python3 tools/arouter_routes.py
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
CLASSES = os.path.join(ROOT, "target/classes")
OUT = os.path.join(SRC, "com/alibaba/android/arouter/routes")
MODULE = "app"

ROUTE = re.compile(r'@Route\s*\(\s*(?:path\s*=\s*)?"([^"]+)"(?:\s*,\s*group\s*=\s*"([^"]+)")?[^)]*\)')
INTERCEPTOR = re.compile(r'@Interceptor\s*\(\s*priority\s*=\s*(\d+)[^)]*\)')
CLASS = re.compile(r'\b(?:class|object)\s+(\w+)')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def annotated(text, pattern):
    """(match, class name) for each annotation in the text, with the class declared after it."""
    for m in pattern.finditer(text):
        c = CLASS.search(text, m.end())
        if c:
            yield m, c.group(1)


def main():
    routes = {}          # group -> {path: class}
    interceptors = {}    # priority -> class
    for d, _, files in os.walk(SRC):
        for f in files:
            if not (f.endswith(".kt") or f.endswith(".java")) or f.count(".") > 1:
                continue         # A.2.kt / X.next.kt: variants that the build doesn't compile
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8", errors="replace").read()
            if "@Route" not in text and "@Interceptor" not in text:
                continue
            pkg = PACKAGE.search(text)
            pkg = pkg.group(1) if pkg else ""
            for m, name in annotated(text, ROUTE):
                cls = pkg + "." + name
                if not os.path.exists(os.path.join(CLASSES, cls.replace(".", "/") + ".class")):
                    continue
                route = m.group(1)
                group = m.group(2) or route.split("/")[1]
                routes.setdefault(group, {})[route] = cls
            for m, name in annotated(text, INTERCEPTOR):
                cls = pkg + "." + name
                if os.path.exists(os.path.join(CLASSES, cls.replace(".", "/") + ".class")):
                    interceptors[int(m.group(1))] = cls
    os.makedirs(OUT, exist_ok=True)
    head = ("package com.alibaba.android.arouter.routes;\n\n"
            "// Written by tools/arouter_routes.py from the @Route / @Interceptor annotations, as ARouter's\n"
            "// annotation processor writes it in a normal build of the app. Do not edit.\n")
    for group, paths in sorted(routes.items()):
        lines = [head,
                 "import com.alibaba.android.arouter.facade.enums.RouteType;",
                 "import com.alibaba.android.arouter.facade.model.RouteMeta;",
                 "import com.alibaba.android.arouter.facade.template.IRouteGroup;",
                 "import java.util.Map;", "",
                 "public class ARouter$$Group$$%s implements IRouteGroup {" % group,
                 "    @Override",
                 "    public void loadInto(Map<String, RouteMeta> atlas) {"]
        for route, cls in sorted(paths.items()):
            lines.append('        atlas.put("%s", RouteMeta.build(RouteType.ACTIVITY, %s.class, "%s", "%s", null, -1, -2147483648));'
                         % (route, cls, route.lower(), group))
        lines += ["    }", "}", ""]
        write("ARouter$$Group$$%s.java" % group, "\n".join(lines))
    lines = [head,
             "import com.alibaba.android.arouter.facade.template.IRouteGroup;",
             "import com.alibaba.android.arouter.facade.template.IRouteRoot;",
             "import java.util.Map;", "",
             "public class ARouter$$Root$$%s implements IRouteRoot {" % MODULE,
             "    @Override",
             "    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {"]
    for group in sorted(routes):
        lines.append('        routes.put("%s", ARouter$$Group$$%s.class);' % (group, group))
    lines += ["    }", "}", ""]
    write("ARouter$$Root$$%s.java" % MODULE, "\n".join(lines))
    lines = [head,
             "import com.alibaba.android.arouter.facade.template.IInterceptor;",
             "import com.alibaba.android.arouter.facade.template.IInterceptorGroup;",
             "import java.util.Map;", "",
             "public class ARouter$$Interceptors$$%s implements IInterceptorGroup {" % MODULE,
             "    @Override",
             "    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {"]
    for prio, cls in sorted(interceptors.items()):
        lines.append("        interceptors.put(%d, %s.class);" % (prio, cls))
    lines += ["    }", "}", ""]
    write("ARouter$$Interceptors$$%s.java" % MODULE, "\n".join(lines))
    print("%d routes in %d groups, %d interceptors" % (sum(len(p) for p in routes.values()), len(routes), len(interceptors)))


def write(name, text):
    with open(os.path.join(OUT, name), "w") as f:
        f.write(text)


if __name__ == "__main__":
    sys.exit(main())
