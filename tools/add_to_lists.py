#!/usr/bin/env python3
"""Add files of src/main/java to their parts' lists under sources.d/.

  python3 tools/add_to_lists.py LIST [--root TREE]

LIST has one path a line (relative to src/main/java, as tools/closure.py --ready and
tools/fixpoint.py write them). Each file goes to the list of its part, as tools/check.py gives it
(by path), appended in the order given; a file a list already names is skipped.
TREE (default: this checkout) is the tree whose sources.d/ is written.
"""
import argparse, os, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from check import part_by_path  # noqa: E402


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('list')
    ap.add_argument('--root', default=os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
    a = ap.parse_args()
    files = [l.strip() for l in open(a.list) if l.strip() and not l.startswith('#')]
    by_part = {}
    for f in files:
        by_part.setdefault(part_by_path(f), []).append(f)
    for part, fs in sorted(by_part.items()):
        path = os.path.join(a.root, 'sources.d', part + '.txt')
        have = set(l.strip() for l in open(path)) if os.path.exists(path) else set()
        new = [f for f in fs if f not in have]
        with open(path, 'a') as out:
            out.writelines(f + '\n' for f in new)
        print('%-16s +%d' % (part, len(new)))


if __name__ == '__main__':
    main()
