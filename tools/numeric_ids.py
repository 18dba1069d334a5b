#!/usr/bin/env python3
"""The resource ids that the code gives as numbers (getString(2132019009), setTheme(2132082714)...).

  python3 tools/numeric_ids.py [--type string] [--part NAME] [--missing] [--built] [--summary]

The app's resources keep the ids its code names: each one needs a resource of
its type pinned to that id in a res/values/public*.xml. The type is the id's second byte, as the
app's own resource table had them (TYPES below); aapt places each type at that byte once one
resource of the type is pinned; anim (0x01) can't be pinned (aapt wants attr first), so an anim id
stays listed as unpinned. For each id it prints the type, the name pinned to it (or -), and
the lines of code that use it (file:line), the built files first. The tree's own R files and the
files that the whole-tree check leaves out are not read.
"""
import argparse, collections, glob, os, re, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import check  # noqa: E402

TYPES = {0x01: 'anim', 0x03: 'array', 0x05: 'bool', 0x06: 'color', 0x07: 'dimen', 0x08: 'drawable',
         0x0a: 'id', 0x0b: 'integer', 0x0d: 'layout', 0x0f: 'menu', 0x12: 'plurals', 0x13: 'raw',
         0x14: 'string', 0x15: 'style'}
NUM = re.compile(r'(?<![\w.])(21(?:3[01]|32)\d{6})(?![\w.])')


def pinned():
    out = {}
    for p in glob.glob(os.path.join(check.ROOT, 'src/main/res/values*/public*.xml')):
        for m in re.finditer(r'<public\s+type="(\w+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"', open(p).read()):
            out[int(m.group(3), 16)] = (m.group(1), m.group(2), os.path.basename(p))
    return out


def uses():
    files = check.all_sources()
    out = check.left_out(files)
    built = check.in_build()
    parts = check.parts_of(files)
    ids = collections.defaultdict(list)
    for f in files:
        if f in out:
            continue
        for n, line in enumerate(open(os.path.join(check.SRC, f), encoding='utf-8', errors='replace'), 1):
            for m in NUM.finditer(line):
                v = int(m.group(1))
                if (v >> 16) - 0x7f00 in TYPES and v >> 24 == 0x7f:
                    ids[v].append((f in built, parts[f], f, n, line.strip()))
    return ids


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument('--type')
    ap.add_argument('--part', help='ids that files of this part use')
    ap.add_argument('--missing', action='store_true', help='only ids with nothing pinned')
    ap.add_argument('--built', action='store_true', help='only ids that built files use')
    ap.add_argument('--summary', action='store_true')
    a = ap.parse_args()
    pin = pinned()
    rows = []
    for v, us in sorted(uses().items()):
        t = TYPES[(v >> 16) & 0xff]
        if a.type and t != a.type or a.missing and v in pin or a.built and not any(u[0] for u in us):
            continue
        if a.part and not any(u[1] == a.part for u in us):
            continue
        rows.append((v, t, us))
    if a.summary:
        c = collections.Counter((t, v in pin) for v, t, _ in rows)
        for t in sorted({t for t, _ in c}):
            print('%-9s pinned %4d  missing %4d' % (t, c[(t, True)], c[(t, False)]))
        return
    for v, t, us in rows:
        p = pin.get(v)
        print('%d 0x%08x %s %s' % (v, v, t, ('%s (%s)' % (p[1], p[2])) if p else '-'))
        for b, part, f, n, line in sorted(us, key=lambda u: (not u[0], u[2], u[3])):
            print('    %s %s:%d: %s' % ('B' if b else '.', f, n, line[:200]))


if __name__ == '__main__':
    main()
