#!/usr/bin/env python3
"""Merge tools/manifest-component.xml into src/main/AndroidManifest.xml, keeping only what is built.

  python3 tools/merge_manifest.py [--dry-run]

Declares each <activity>/<service>/<receiver>/<provider> of tools/manifest-component.xml whose class
is in the build (sources.txt, as android_build selects it) and
not yet declared; the part before <application> (permissions, queries) goes in once. A declared class
that is not built breaks Robolectric, so the rest wait for a later run (the tool says which).
"""
import os, re, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from android_build import read_patterns, select  # noqa: E402

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAN = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
COMP = os.path.join(ROOT, 'tools', 'manifest-component.xml')
ELEM = re.compile(r'(?:[ \t]*<!--(?:(?!-->).)*-->\s*\n)*'
                  r'[ \t]*<(activity|service|receiver|provider)\b(?:[^>]*/>|.*?</\1>)[ \t]*\n', re.S)


def built_classes():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = set()
    for rel in select(src, *read_patterns(os.path.join(ROOT, 'sources.txt'))):
        out.add(re.sub(r'\.(java|kt)$', '', rel).replace(os.sep, '.'))
    return out


def main():
    man = open(MAN, encoding='utf-8').read()
    comp = open(COMP, encoding='utf-8').read()
    built = built_classes()
    head = comp[comp.index('<!-- ====================== put before'):comp.index('    <application>')]
    body = comp[comp.index('<!-- ====================== put inside'):comp.index('    </application>')]
    body = body[body.index('\n') + 1:]
    add, wait = [], []
    for m in ELEM.finditer(body):
        name = re.search(r'android:name="([^"]+)"', m.group(0)[m.group(0).index('<' + m.group(1)):]).group(1)
        if 'android:name="%s"' % name in man:
            continue
        (add if name.split('$')[0] in built else wait).append((name, m.group(0)))
    if '<queries>' not in man:
        head = head[head.index('\n') + 1:]
        man = man.replace('    <application', head + '    <application', 1)
    man = man.replace('    </application>', ''.join(t for _, t in add) + '    </application>', 1)
    print('[merge_manifest] %d declared, %d wait (not built)' % (len(add), len(wait)))
    for n, _ in wait:
        print('  wait', n)
    if '--dry-run' not in sys.argv:
        open(MAN, 'w', encoding='utf-8').write(man)


if __name__ == '__main__':
    main()
