#!/usr/bin/env python3
"""What a class needs before it can come into the build: the files not in the build that it reaches,
with their errors from the last `tools/check.py` run.

  python3 tools/closure.py PATH_OR_CLASS [...] [--all]
  python3 tools/closure.py --ready > LIST     (candidates for tools/fixpoint.py)

A file reaches another when it names a class that the other declares (same package, an import of it
or of its package, or its qualified name). Only files not in sources.txt are followed (what is in the
build needs nothing more). Prints the count per part and the files with errors, most first (--all:
every file reached). Kotlin top-level functions and properties are followed (by name, in the same
package or imported), and a Kotlin file's facade class (FileKt, @file:JvmName) counts as declared.
The match ignores indentation (some files indent their top-level functions), so class members of
the same name count too: the set reached is a superset, which fixpoint.py trims.
--ready prints instead the files not in the build that reach no file with a Kotlin or Java error
of its own (a "waiting" error counts as none: the Kotlin class it names is reached too).
"""
import argparse, collections, os, re, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import check  # noqa: E402

DECL = re.compile(r'^(?:public |internal |private |protected |abstract |open |final |sealed |data |enum |annotation |'
                  r'inner |value |inline |static |fun )*(?:class|interface|object|enum|@interface|record)\s+(\w+)', re.M)
TOP = re.compile(r'^[ \t]*(?:@[\w:.]+(?:\([^)]*\))?\s+)*(?:(?:public|internal|inline|suspend|infix|operator|tailrec|const|'
                 r'lateinit)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *`]+\.)?`?(\w+)', re.M)
JVMNAME = re.compile(r'^@file:JvmName\("(\w+)"\)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?', re.M)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('seeds', nargs='*')
    ap.add_argument('--all', action='store_true')
    ap.add_argument('--ready', action='store_true')
    a = ap.parse_args()
    files = check.all_sources()
    skip = check.left_out(files)
    files = [f for f in files if f not in skip]
    built = check.in_build()
    text, pkg, decl, top = {}, {}, collections.defaultdict(list), collections.defaultdict(list)
    for f in files:
        t = open(os.path.join(check.SRC, f), encoding='utf-8', errors='replace').read()
        text[f] = t
        m = check.PKG.search(t)
        pkg[f] = m.group(1) if m else ''
        for n in set(DECL.findall(t)) | {os.path.basename(f).split('.')[0]}:
            decl[n].append(f)
        if f.endswith('.kt') and f not in built:
            for n in set(JVMNAME.findall(t)) | {os.path.basename(f).split('.')[0] + 'Kt'}:
                decl[n].append(f)
            for n in set(TOP.findall(t)):
                top[n].append(f)
    rows = {}
    tsv = os.path.join(check.OUT, 'files.tsv')
    if os.path.exists(tsv):
        rows = {r['file']: r for r in check.read_rows()}

    def deps(f):
        t = text[f]
        imports = IMPORT.findall(t)
        full = {i for i, star in imports if not star}
        stars = {i for i, star in imports if star}
        out = set()
        for w in set(re.findall(r'\b[A-Za-z_]\w*', t)):
            for g in decl.get(w, ()):
                if g == f or g in built:
                    continue
                q = pkg[g] + '.' + w
                if pkg[g] == pkg[f] or q in full or pkg[g] in stars or q in t:
                    out.add(g)
        if f.endswith('.kt'):
            for w in set(re.findall(r'\b[a-z_]\w*', t)):
                for g in top.get(w, ()):
                    if g != f and (pkg[g] == pkg[f] or pkg[g] + '.' + w in full or pkg[g] in stars):
                        out.add(g)
        return out

    if a.ready:
        unbuilt = [f for f in files if f not in built]
        users = collections.defaultdict(set)
        for f in unbuilt:
            for g in deps(f):
                users[g].add(f)
        bad = {f for f in unbuilt if f in rows and (rows[f]['k'] or rows[f]['j'])}
        todo = list(bad)
        while todo:
            for u in users[todo.pop()]:
                if u not in bad:
                    bad.add(u)
                    todo.append(u)
        print('\n'.join(f for f in unbuilt if f not in bad))
        return
    seeds = []
    for s in a.seeds:
        if s in text:
            seeds.append(s)
        else:
            seeds += [f for f in decl.get(s.rsplit('.', 1)[-1], [])]
    seen, todo = set(seeds), list(seeds)
    while todo:
        for g in deps(todo.pop()):
            if g not in seen:
                seen.add(g)
                todo.append(g)
    per = collections.Counter()
    bad = []
    for f in seen:
        r = rows.get(f, dict(part=check.part_by_path(f), k=0, j=0, w=0))
        per[r['part']] += 1
        if a.all or r['k'] or r['j'] or r['w']:
            bad.append((r['k'] * 1000 + r['j'] + r['w'], r['k'], r['j'], r['w'], r['part'], f))
    print('[closure] %d files not in the build are reached; %d with errors' % (len(seen), sum(1 for b in bad if b[0])))
    print('  ' + ', '.join('%s %d' % kv for kv in per.most_common()))
    for _, k, j, w, p, f in sorted(bad, reverse=True):
        print('%5d %5d %5d  %-15s %s' % (k, j, w, p, f))


if __name__ == '__main__':
    main()
