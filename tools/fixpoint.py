#!/usr/bin/env python3
"""Find which of some candidate files compile together with what the build already compiles.

  python3 tools/fixpoint.py CANDIDATES [--base sources.txt] [--out OUT] [--rounds N]

CANDIDATES lists files of src/main/java (one path a line, or a list in sources.txt syntax). Each
round compiles the base list plus the candidates left (mvn compile -Dsources.list=...) and drops
every candidate with an error (Kotlin errors stop the build before javac, so Kotlin files go first);
it stops when a round is clean. OUT (default: CANDIDATES.ok) gets the files that compiled;
CANDIDATES.errors the distinct errors of the files dropped, for triage. Errors in base files or
stubs/ stop it: they are not the candidates' to drop.
"""
import argparse, os, re, shutil, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from android_build import read_patterns, select  # noqa: E402

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ERR = re.compile(r'^\[ERROR\] (?:file://)?(\S+?\.(?:kt|java)):(?:\[(\d+),(\d+)\]|(\d+):(\d+))\s*(.*)$')


def errors(log):
    out = {}
    sel = os.path.join(ROOT, 'target', 'selected-src') + os.sep
    for line in log.splitlines():
        m = ERR.match(line)
        if not m:
            continue
        path = m.group(1)
        rel = path[len(sel):] if path.startswith(sel) else os.path.relpath(path, ROOT)
        out.setdefault(rel, set()).add('%s:%s %s' % (rel, m.group(2) or m.group(4), m.group(6)))
    return out


DECL = re.compile(r'^\s*(?:[\w@]+\s+)*(?:class|interface|enum|object|record)\s+(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def cascade(src, new, left, dropped):
    """Drop, to a closure, the candidates that use a class declared in a dropped file: same package and
    the name as a word, or the qualified name (import)."""
    def read(f):
        with open(os.path.join(src, f), encoding='utf-8', errors='replace') as h:
            return h.read()
    text = {f: read(f) for f in left if f not in dropped}
    pkg = {f: (PKG.search(t).group(1) if PKG.search(t) else '') for f, t in text.items()}
    users = {}
    for g, t in text.items():
        for w in set(re.findall(r'\w+', t)):
            users.setdefault(w, set()).add(g)
    todo = list(new)
    while todo:
        f = todo.pop()
        t = read(f)
        m = PKG.search(t)
        fp = m.group(1) if m else ''
        for n in set(DECL.findall(t)) | {os.path.basename(f).rsplit('.', 1)[0]}:
            for g in list(users.get(n, ())):
                if g in text and (pkg[g] == fp or (fp + '.' + n) in text[g]):
                    dropped[g] = {'%s: uses %s of dropped %s' % (g, n, f)}
                    del text[g]
                    todo.append(g)


def main():
    p = argparse.ArgumentParser()
    p.add_argument('candidates')
    p.add_argument('--base', default=os.path.join(ROOT, 'sources.txt'))
    p.add_argument('--out')
    p.add_argument('--rounds', type=int, default=30)
    p.add_argument('--cascade', action='store_true',
                   help='also drop the candidates that name a class of a dropped file (fewer rounds)')
    a = p.parse_args()
    src = os.path.join(ROOT, 'src', 'main', 'java')
    inc, exc = read_patterns(a.candidates)
    left = sorted(select(src, inc, exc))
    dropped = {}
    lst = os.path.join(ROOT, 'target', 'fixpoint-list.txt')
    os.makedirs(os.path.dirname(lst), exist_ok=True)
    for rnd in range(a.rounds):
        with open(lst, 'w') as f:
            f.write('@%s\n' % os.path.abspath(a.base) + '\n'.join(left) + '\n')
        shutil.rmtree(os.path.join(ROOT, 'target', 'classes'), ignore_errors=True)  # no stale classes
        r = subprocess.run(['mvn', '-B', 'compile', '-Dsources.list=' + lst],
                           cwd=ROOT, capture_output=True, text=True, env=dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx3g')))
        errs = errors(r.stdout + r.stderr)
        cands = set(left)
        bad = [f for f in errs if f in cands]
        print('[fixpoint] round %d: %d candidates, %d with errors, rc=%d' % (rnd, len(left), len(bad), r.returncode), flush=True)
        if r.returncode == 0:
            break
        if not bad:
            other = [e for f in errs for e in sorted(errs[f])]
            print('[fixpoint] errors outside the candidates:\n' + '\n'.join(other[:40] or r.stdout.splitlines()[-40:]))
            sys.exit(1)
        kt = [f for f in bad if f.endswith('.kt')]
        for f in kt or bad:
            dropped[f] = errs[f]
        if a.cascade:
            cascade(src, kt or bad, left, dropped)
        left = [f for f in left if f not in dropped]
    out = a.out or a.candidates + '.ok'
    with open(out, 'w') as f:
        f.write('\n'.join(left) + '\n')
    with open(a.candidates + '.errors', 'w') as f:
        for k in sorted(dropped):
            f.write('\n'.join(sorted(dropped[k])) + '\n')
    print('[fixpoint] %d compile, %d dropped -> %s' % (len(left), len(dropped), out))


if __name__ == '__main__':
    main()
