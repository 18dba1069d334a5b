#!/usr/bin/env python3
"""Land what many developers edit at once in one working tree, keeping the build green.

  python3 tools/land.py WORKTREE        (then, in WORKTREE: mvn -B test, and commit its tree)

Stages this tree's working files (git add -A), makes a snapshot commit of them and checks it out in
WORKTREE (a `git worktree` of this repository, built once with mvn so that target/ exists). There it
compiles exactly the build's files (tools/check.py --build) and puts every file with an error back as
it stands at HEAD (with its .N siblings; a new file with an error is dropped from the snapshot; a file
that the snapshot's sources.d lists add is taken out of its list instead),
again until the build's files compile. What was put back stays edited here, for a later landing.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
J = 'src/main/java/'


def git(*a, cwd=ROOT, **kw):
    return subprocess.run(['git'] + list(a), cwd=cwd, capture_output=True, text=True, **kw)


def main():
    wt = os.path.abspath(sys.argv[1])
    base = git('rev-parse', 'HEAD').stdout.strip()
    git('add', '-A')
    tree = git('write-tree').stdout.strip()
    snap = git('commit-tree', tree, '-p', base, '-m', 'snapshot (not landed)').stdout.strip()
    git('checkout', '-q', '-f', '--detach', snap, cwd=wt)
    put_back = []
    for rnd in range(10):
        r = subprocess.run(['python3', 'tools/check.py', '--build'], cwd=wt, capture_output=True, text=True)
        out = r.stdout + r.stderr
        if 'aapt FAILED' in out:
            sys.exit(out[:4000])
        bad = sorted({m.group(1) for m in re.finditer(r'^(?:kotlin|java) (\S+?\.(?:kt|java)):', out, re.M)})
        print('[land] round %d: %d files with errors %s' % (rnd, len(bad), ' '.join(bad)), flush=True)
        if not bad:
            break
        for f in bad:
            p = f if f.startswith('stubs/') else J + f
            if not f.startswith('stubs/') and unlist(wt, base, f):
                put_back.append('list:' + f)
                continue
            siblings = git('ls-tree', '--name-only', base, os.path.dirname(p) + '/').stdout.split()
            stem = re.escape(p.rsplit('.', 1)[0])
            for q in [p] + [s for s in siblings if re.match(stem + r'\.\d+\.(kt|java)$', s)]:
                if git('cat-file', '-e', '%s:%s' % (base, q)).returncode == 0:
                    git('checkout', base, '--', q, cwd=wt)
                elif os.path.exists(os.path.join(wt, q)):
                    os.remove(os.path.join(wt, q))
                put_back.append(q)
    print('[land] put back as at HEAD: %s' % (' '.join(put_back) or 'nothing'))
    print('[land] next: cd %s && mvn -B test, then commit its tree with parent %s' % (wt, base))


def unlist(wt, base, f):
    """Takes a file that the snapshot's lists add, and HEAD's don't, out of its list; True if it did."""
    d = os.path.join(wt, 'sources.d')
    for name in os.listdir(d):
        path = os.path.join(d, name)
        lines = open(path).read().split('\n')
        if f in lines and f not in git('show', '%s:sources.d/%s' % (base, name)).stdout.split('\n'):
            open(path, 'w').write('\n'.join(l for l in lines if l != f))
            return True
    return False


if __name__ == '__main__':
    main()
