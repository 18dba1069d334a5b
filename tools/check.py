#!/usr/bin/env python3
"""The whole-tree check: compile every .kt and .java file of src/main/java at once and count each
part's errors.

  python3 tools/check.py [--part NAME] [--report] [--no-java] [--no-kotlin]

Run it after a build (`mvn -B test` or `mvn -B compile`): it uses the build's class path (the jars,
and target/classes with the unpacked AARs, the R classes and what the build compiled) and stubs/.
Files left out: the tree's own R files, the .N variant files, and the files that tools/left-out.txt
lists (each one named in the README, "Files left out of the build"). A file X.next.kt (or .java)
takes the place of X.kt: X with the members whose classes are not in the build yet.

1. Kotlin, one pass over all .kt files (the .java files and stubs/ as its Java sources): all its
   errors are reported at once. It writes no classes while it has errors.
2. javac on all .java files and stubs/, against what Kotlin produced (its classes when it had no
   error) and target/classes, going on past errors (-XDshould-stop.ifError=FLOW).
   A Java error that only names a class declared in a Kotlin file that is not compiled yet is
   counted apart as "waiting", not as the Java file's own.

It prints a table a part (the lists of sources.d/; a file in no list, or only in first-pass.txt,
goes to its part by path, as part_by_path gives it) and writes, under target/check/:
kotlin.log and javac.log (the compilers' output), errors/<path>.txt (each file's errors),
files.tsv (path, part, in build, Kotlin, Java, waiting errors) and table.txt. --part NAME prints
one part and its files with errors; --report prints from the last run's files without compiling.
Only one check runs at a time (a lock in target/check/). On 8 cores it takes about 10 minutes.
"""
import argparse, collections, fcntl, fnmatch, os, re, subprocess, sys, time

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from android_build import read_patterns, select  # noqa: E402

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs')
OUT = os.path.join(ROOT, 'target', 'check')
CLASSES = os.path.join(ROOT, 'target', 'classes')
NEXT = os.path.join(OUT, 'next')   # X.next.java copied as X.java: javac wants a public class in its own name
KOTLIN = '2.2.21'

PARTS = ['start', 'app-core', 'app-logic', 'app-resources', 'app-features', 'app-binding',
         'unnamed-AC', 'unnamed-DH', 'unnamed-IO', 'unnamed-PR', 'unnamed-S', 'unnamed-TZ',
         'ads-base', 'ads-oversea', 'desktop-bathmos', 'desktop-core', 'ipspace', 'misadex-rest',
         'uikit', 'android-libs', 'vision', 'framework', 'hihonor-sdks', 'others']
TM = 'com/hihonor/android/thememanager/'
LOGIC = {'logic'}
BINDING = {'databinding'}
RESOURCES = {'theme', 'apply', 'wallpaper', 'magazine', 'font', 'ringtone', 'diyresource', 'custom',
             'themeWidget', 'designer'}
FEATURES = {'aimagic', 'magicbaby', 'vip', 'ads', 'incentive', 'search', 'detail',
            'overallretentiondialog', 'settingspersonalization', 'child', 'dialog', 'systemsetting',
            'support'}
DESKTOP_CORE = {'common', 'core', 'api'}


def part_by_path(rel):
    """A file's part by its path under src/main/java."""
    if rel.startswith(TM):
        rest = rel[len(TM):]
        if '/' not in rest or rest.startswith('app/'):
            return 'start'
        top = rest.split('/', 1)[0]
        for names, part in ((LOGIC, 'app-logic'), (BINDING, 'app-binding'), (RESOURCES, 'app-resources'),
                            (FEATURES, 'app-features')):
            if top in names:
                return part
        return 'app-core'
    if rel.startswith('unnamed/'):
        c = os.path.basename(rel)[:1]
        for letters, part in (('ABC', 'unnamed-AC'), ('DEFGH', 'unnamed-DH'), ('IJKLMNO', 'unnamed-IO'),
                              ('PQR', 'unnamed-PR'), ('S', 'unnamed-S')):
            if c in letters:
                return part
        return 'unnamed-TZ'
    if rel.startswith('com/hihonor/adsdk/'):
        return 'ads-oversea' if rel.startswith('com/hihonor/adsdk/oversea/') else 'ads-base'
    if rel.startswith('com/wx/desktop/'):
        top = rel[len('com/wx/desktop/'):].split('/', 1)[0]
        return 'desktop-core' if top in DESKTOP_CORE else 'desktop-bathmos'
    if rel.startswith('com/wx/webview/'):
        return 'desktop-core'
    if rel.startswith('com/misadex/'):
        return 'ipspace' if rel.startswith('com/misadex/ipspace/') else 'misadex-rest'
    if rel.startswith('com/hihonor/uikit/'):
        return 'uikit'
    if rel.startswith(('com/hihonor/android/', 'com/hihonor/android/thememanger/')):
        return 'android-libs'
    if rel.startswith(('com/hihonor/mcs/', 'com/hihonor/intellianalytics/')):
        return 'vision'
    if rel.startswith(('com/hihonor/hm/', 'com/hihonor/hos/')):
        return 'framework'
    if rel.startswith('com/hihonor/'):
        return 'hihonor-sdks'
    return 'others'


def all_sources():
    out = []
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(root, f), SRC))
    return sorted(out)


def left_out(files):
    """R files, .N variants and tools/left-out.txt."""
    pats = []
    lst = os.path.join(ROOT, 'tools', 'left-out.txt')
    if os.path.exists(lst):
        for line in open(lst, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                pats.append(line)
    out = set()
    for f in files:
        b = os.path.basename(f)
        if b in ('R.java',) or b.startswith('R$') or re.search(r'\.\d+\.(java|kt)$', b):
            out.add(f)
        elif any(fnmatch.fnmatch(f, p) or f.startswith(p.rstrip('/') + '/') for p in pats):
            out.add(f)
    return out


def parts_of(files):
    """A file's part: the list of sources.d/ that holds it (first-pass.txt aside), else by path."""
    listed = {}
    d = os.path.join(ROOT, 'sources.d')
    for name in PARTS:
        p = os.path.join(d, name + '.txt')
        if os.path.exists(p):
            inc, exc = read_patterns(p)
            for f in select_quiet(inc, exc):
                listed.setdefault(f, name)
    return {f: listed.get(f) or part_by_path(f) for f in files}


def select_quiet(inc, exc):
    import io, contextlib
    with contextlib.redirect_stdout(io.StringIO()):
        return select(SRC, inc, exc)


def in_build():
    inc, exc = read_patterns(os.path.join(ROOT, 'sources.txt'))
    return select_quiet(inc, exc)


def mvn(args, log):
    with open(log, 'w') as f:
        r = subprocess.run(['mvn', '-B', '-q'] + args, cwd=ROOT, stdout=f, stderr=subprocess.STDOUT)
    if r.returncode:
        sys.exit('[check] mvn %s failed, see %s' % (' '.join(args), log))


def classpath():
    """The build's jars (compile and provided scope); the AARs are unpacked in target/classes."""
    cp = os.path.join(OUT, 'cp.txt')
    mvn(['dependency:build-classpath', '-Dmdep.includeScope=compile', '-Dmdep.outputFile=' + cp],
        os.path.join(OUT, 'cp.log'))
    jars = [p for p in open(cp).read().strip().split(os.pathsep) if p.endswith('.jar')]
    rc = resources()
    return ([rc] if rc else []) + [CLASSES] + jars


def compiler_classpath():
    """kotlin-compiler-embeddable and the parcelize and lombok plugins, resolved by Maven through a small pom."""
    pom = os.path.join(OUT, 'kotlinc', 'pom.xml')
    os.makedirs(os.path.dirname(pom), exist_ok=True)
    with open(pom, 'w') as f:
        f.write('''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>check</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-parcelize-compiler</artifactId><version>%s</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-lombok-compiler-plugin-embeddable</artifactId><version>%s</version></dependency>
</dependencies></project>''' % (KOTLIN, KOTLIN, KOTLIN))
    cp = os.path.join(OUT, 'kotlinc', 'cp.txt')
    r = subprocess.run(['mvn', '-B', '-q', '-f', pom, 'dependency:build-classpath', '-Dmdep.outputFile=' + cp],
                       cwd=ROOT, capture_output=True, text=True)
    if r.returncode:
        sys.exit('[check] could not resolve the Kotlin compiler:\n' + r.stdout[-3000:])
    jars = open(cp).read().strip().split(os.pathsep)
    plugin = [j for j in jars if 'kotlin-parcelize-compiler' in j or 'kotlin-lombok-compiler-plugin' in j]
    return [j for j in jars if j not in plugin], plugin


def resources():
    """aapt over src/main/res as the build runs it, into target/check/res: R classes made fresh from the
    resources as they are now (javac'd into target/check/r-classes, first on the class path). Returns
    that folder, or None where aapt failed (its errors are printed; the build's R is used then)."""
    d = os.path.join(OUT, 'res')
    os.makedirs(d, exist_ok=True)
    pom = open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8').read()
    m = re.search(r'<r.extraPackages>(.*?)</r.extraPackages>', pom, re.S)
    fw = re.search(r'<aapt.framework>(.*?)</aapt.framework>', pom).group(1)
    gen = os.path.join(d, 'gen')
    r = subprocess.run([sys.executable, os.path.join(ROOT, 'tools', 'android_build.py'), 'res',
                        '--manifest', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
                        '--res', os.path.join(ROOT, 'src', 'main', 'res'),
                        '--assets', os.path.join(ROOT, 'src', 'main', 'assets'),
                        '--aar-dir', os.path.join(ROOT, 'target', 'android', 'aar'), '--framework', fw,
                        '--extra-packages', ' '.join(m.group(1).split()) if m else '', '--work', d, '--gen', gen,
                        '--apk', os.path.join(d, 'resources.ap_'),
                        '--test-config', os.path.join(d, 'test_config.properties')],
                       capture_output=True, text=True)
    if r.returncode:
        print('[check] aapt FAILED (the build would fail too); the build\'s old R is used:\n' +
              '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if not l.startswith('[android-build] aapt failed'))[-4000:])
        return None
    out = os.path.join(d, 'r-classes')
    subprocess.run(['rm', '-rf', out])
    os.makedirs(out)
    srcs = []
    for root, _, files in os.walk(gen):
        srcs += [os.path.join(root, f) for f in files if f.endswith('.java')]
    write_args(os.path.join(d, 'r.args'), ['-d', out, '-nowarn', '-proc:none', '--release', '17'] + srcs)
    r = subprocess.run(['javac', '-J-Xmx2g', '@' + os.path.join(d, 'r.args')], capture_output=True, text=True)
    if r.returncode:
        print('[check] R classes did not compile:\n' + r.stdout[-2000:] + r.stderr[-2000:])
        return None
    return out


def stub_sources():
    out = []
    for root, _, files in os.walk(STUBS):
        out += [os.path.join(root, f) for f in files if f.endswith(('.java', '.kt'))]
    return sorted(out)


def write_args(path, lines):
    with open(path, 'w') as f:
        for l in lines:
            f.write('"%s"\n' % l.replace('\\', '\\\\') if ' ' in l else l + '\n')


def src_path(f):
    """Where a compiler reads f: X.next.java goes to NEXT as X.java."""
    if not f.endswith('.next.java'):
        return os.path.join(SRC, f)
    dst = os.path.join(NEXT, f[:-len('.next.java')] + '.java')
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    with open(os.path.join(SRC, f), 'rb') as a, open(dst, 'wb') as b:
        b.write(a.read())
    return dst


def run_kotlin(files, cp, log, out=os.path.join(OUT, 'kotlin-classes')):
    ccp, plugin = compiler_classpath()
    kfiles = [src_path(f) for f in files if os.path.exists(os.path.join(SRC, f))]  # one may just have moved
    subprocess.run(['rm', '-rf', out])
    args = ['-d', out, '-classpath', os.pathsep.join(cp), '-no-stdlib', '-no-reflect', '-jvm-target', '17',
            '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-module-name', 'thememanager']
    args += ['-Xplugin=' + p for p in plugin]
    args += kfiles + [s for s in stub_sources()]
    af = out + '.args'
    write_args(af, args)
    heap = os.environ.get('CHECK_KOTLIN_HEAP', '12g')
    for _ in range(3):
        with open(log, 'w') as f:
            r = subprocess.run(['java', '-Xmx' + heap, '-Xss8m', '-cp', os.pathsep.join(ccp),
                                'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + af],
                               stdout=f, stderr=subprocess.STDOUT)
        gone = re.findall(r'source file or directory not found: (\S+)', open(log, errors='replace').read())
        if not gone:
            break
        args = [x for x in args if x not in gone]                  # moved while this ran: again without it
        write_args(af, args)
    return r.returncode == 0 and os.path.isdir(out)


def run_javac(files, cp, kotlin_ok, log, out=os.path.join(OUT, 'java-classes'), kout=os.path.join(OUT, 'kotlin-classes')):
    subprocess.run(['rm', '-rf', out])
    os.makedirs(out)
    if kotlin_ok:
        cp = [kout] + cp
    # -proc:none: with annotation processing javac stops at the first errors of a tree this broken,
    # so lombok doesn't run here and a call of a lombok-made accessor counts as a Java error
    args = ['-d', out, '-cp', os.pathsep.join(cp), '-proc:none', '-implicit:none', '--release', '17',
            '-encoding', 'UTF-8', '-nowarn', '-Xlint:none', '-Xmaxerrs', '1000000', '-Xdiags:verbose',
            '-XDshould-stop.ifError=FLOW']
    args += [src_path(f) for f in files if os.path.exists(os.path.join(SRC, f))]
    args += [s for s in stub_sources() if s.endswith('.java')]
    af = out + '.args'
    write_args(af, args)
    heap = os.environ.get('CHECK_JAVA_HEAP', '8g')
    for _ in range(3):
        with open(log, 'w') as f:
            subprocess.run(['javac', '-J-Xmx' + heap, '-J-Xss8m', '@' + af], stdout=f, stderr=subprocess.STDOUT)
        gone = re.findall(r'^error: file not found: (\S+)', open(log, errors='replace').read(), re.M)
        if not gone:
            break
        args = [x for x in args if x not in gone]                  # moved while this ran: again without it
        write_args(af, args)


def rel_of(path):
    path = os.path.join(ROOT, path.replace('file://', ''))
    if path.startswith(NEXT + os.sep):
        return os.path.relpath(path, NEXT)[:-len('.java')] + '.next.java'
    if path.startswith(SRC + os.sep):
        return os.path.relpath(path, SRC)
    return os.path.relpath(path, ROOT) if path.startswith(ROOT + os.sep) else path


KERR = re.compile(r'^(?:e: file://(\S+?\.(?:kt|java)):(\d+):(\d+) |(\S+?\.(?:kt|java)):(\d+):(\d+): error: )(.*)$')


def kotlin_errors(log):
    errs = collections.defaultdict(list)
    other = []
    for line in open(log, encoding='utf-8', errors='replace'):
        line = line.rstrip('\n')
        m = KERR.match(line)
        if m:
            g = m.groups()
            path, ln, col = g[0:3] if g[0] else g[3:6]
            errs[rel_of(path)].append('%s:%s: %s' % (ln, col, g[6]))
        elif line.startswith(('e: ', 'exception:', 'error:')) or ': error: ' in line:
            other.append(line)
    return errs, other


JERR = re.compile(r'^(/\S+?\.java):(\d+): error: (.*)$')


def java_errors(log):
    """Each error with its detail lines (symbol:, location:), source line and caret left out."""
    errs = collections.defaultdict(list)
    cur = None
    for line in open(log, encoding='utf-8', errors='replace'):
        line = line.rstrip('\n')
        m = JERR.match(line)
        if m:
            cur = [rel_of(m.group(1)), m.group(2), m.group(3), []]
            errs[cur[0]].append(cur)
        elif cur and re.match(r'^\s+(symbol|location|required|found|reason)\b', line):
            cur[3].append(line.strip())
    return errs


DECL = re.compile(r'^[ \t]*(?:(?:public|internal|private|protected|abstract|open|final|sealed|data|enum|'
                  r'annotation|inner|value|inline|fun|expect|actual|external)\s+)*'
                  r'(?:class|interface|object|typealias)\s+`?(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
JVMNAME = re.compile(r'@file:JvmName\("(\w+)"\)')


def kotlin_decls(files):
    """FQNs declared (top level) by the given Kotlin files, with their file facade."""
    out = {}
    for f in files:
        text = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
        m = PKG.search(text)
        pkg = m.group(1) + '.' if m else ''
        names = set(DECL.findall('\n'.join(l for l in text.split('\n') if not l.startswith((' ', '\t')))))
        j = JVMNAME.search(text)
        names.add(j.group(1) if j else os.path.basename(f)[:-3].replace('.', '_') + 'Kt')
        for n in names:
            out[pkg + n] = f
    return out


def waiting(rel, err, kdecl, ksimple, kpkgs, cache):
    """True where the error only names a class of a Kotlin file that is not compiled."""
    msg, detail = err[2], err[3]
    m = re.match(r'package ([\w.]+) does not exist', msg)
    if m:
        return m.group(1) in kpkgs
    if not msg.startswith('cannot find symbol'):
        return False
    sym = loc = None
    for d in detail:
        if d.startswith('symbol:'):
            sym = d[len('symbol:'):].strip()
        elif d.startswith('location:'):
            loc = d[len('location:'):].strip()
    if not sym:
        return False
    m = re.match(r'(?:class|variable|static) (\w+)$', sym)
    if not m:
        return False
    name = m.group(1)
    if loc and loc.startswith('package '):
        return (loc[len('package '):] + '.' + name) in kdecl
    if name not in ksimple:
        return False
    if rel not in cache:
        try:
            text = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
        except OSError:
            text = ''
        pm = PKG.search(text)
        cache[rel] = (pm.group(1) if pm else '', set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)', text, re.M)))
    pkg, imports = cache[rel]
    for fq in ksimple[name]:
        p = fq.rsplit('.', 1)[0] if '.' in fq else ''
        if p == pkg or fq in imports or (p + '.*') in imports or any(i == p for i in imports):
            return True
    return False


def report(rows, only):
    by = collections.OrderedDict((p, collections.Counter()) for p in PARTS)
    for r in rows:
        c = by.setdefault(r['part'], collections.Counter())
        c['files'] += 1
        if r['built']:
            c['built'] += 1
        else:
            c['out'] += 1
            if r['k'] or r['j'] or r['w']:
                c['bad'] += 1
            else:
                c['clean'] += 1
        c['k'] += r['k']
        c['j'] += r['j']
        c['w'] += r['w']
    head = '%-16s %6s %6s %6s %8s %6s %7s %7s %7s' % ('part', 'files', 'built', 'out', 'out-bad', 'clean', 'kotlin', 'java', 'waiting')
    lines = [head, '-' * len(head)]
    tot = collections.Counter()
    for p, c in by.items():
        if only and p != only:
            continue
        lines.append('%-16s %6d %6d %6d %8d %6d %7d %7d %7d' % (p, c['files'], c['built'], c['out'], c['bad'], c['clean'], c['k'], c['j'], c['w']))
        tot.update(c)
    if not only:
        lines.append('-' * len(head))
        lines.append('%-16s %6d %6d %6d %8d %6d %7d %7d %7d' % ('total', tot['files'], tot['built'], tot['out'], tot['bad'], tot['clean'], tot['k'], tot['j'], tot['w']))
    lines.append('(out: not in sources.txt; out-bad: of those, with errors; clean: out files with no error of their own)')
    return '\n'.join(lines)


def check_build(t0):
    """Kotlin then javac over exactly the build's files; prints their errors."""
    files = sorted(in_build())
    cp = classpath()
    d = os.path.join(OUT, 'build')
    os.makedirs(d, exist_ok=True)
    klog, jlog = os.path.join(d, 'kotlin.log'), os.path.join(d, 'javac.log')
    ok = run_kotlin(files, cp, klog, os.path.join(d, 'kotlin-classes'))
    kerr, kother = kotlin_errors(klog)
    n = 0
    for f in sorted(kerr):
        for e in kerr[f]:
            print('kotlin %s:%s' % (f, e))
            n += 1
    for l in kother:
        print(l)
    if ok:
        run_javac([f for f in files if f.endswith('.java')], cp, True, jlog, os.path.join(d, 'java-classes'),
                  os.path.join(d, 'kotlin-classes'))
        for f, errs in sorted(java_errors(jlog).items()):
            for e in errs:
                print('java %s:%s: %s%s' % (f, e[1], e[2], ''.join(' | ' + x for x in e[3])))
                n += 1
    print('[check --build] %d files, %d errors%s, %d s' % (len(files), n, '' if ok else ' (Kotlin failed: javac not run)',
                                                          time.time() - t0))


def read_rows():
    rows = []
    for line in open(os.path.join(OUT, 'files.tsv')):
        if line.startswith('#'):
            continue
        f, part, built, k, j, w = line.rstrip('\n').split('\t')
        rows.append(dict(file=f, part=part, built=built == '1', k=int(k), j=int(j), w=int(w)))
    return rows


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--part', choices=PARTS)
    ap.add_argument('--report', action='store_true', help='print from the last run, compile nothing')
    ap.add_argument('--no-kotlin', action='store_true', help='javac only (Kotlin counted from the last run)')
    ap.add_argument('--build', action='store_true',
                    help='compile only what sources.txt selects, as the build does (a file in the build that '
                         'names a class not in the build fails here, not in the whole-tree run)')
    ap.add_argument('--no-java', action='store_true', help='Kotlin only (Java counted from the last run)')
    a = ap.parse_args()
    os.makedirs(OUT, exist_ok=True)
    if a.report:
        rows = read_rows()
        print(report(rows, a.part))
        if a.part:
            for r in rows:
                if r['part'] == a.part and (r['k'] or r['j'] or r['w']):
                    print('%4d %4d %4d  %s' % (r['k'], r['j'], r['w'], r['file']))
        return
    if not os.path.isdir(os.path.join(CLASSES, 'androidx')):
        sys.exit('[check] run the build first (mvn -B test): target/classes holds the AARs and R classes')
    lock = open(os.path.join(OUT, '.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    t0 = time.time()
    if a.build:
        return check_build(t0)
    files = all_sources()
    skip = left_out(files)
    # X.next.kt stands for X.kt here: X with members that name classes not in the build yet (the
    # build compiles X.kt, sources.txt lists no .next file; it replaces X.kt when they come in)
    nxt = {f for f in files if re.search(r'\.next\.(kt|java)$', f)}
    files = [f for f in files if f not in skip and re.sub(r'\.(kt|java)$', r'.next.\1', f) not in nxt]
    built = in_build()
    part = parts_of(files)
    kt = [f for f in files if f.endswith('.kt')]
    jv = [f for f in files if f.endswith('.java')]
    print('[check] %d files (%d Kotlin, %d Java), %d left out, %d in the build' % (len(files), len(kt), len(jv), len(skip), len(built)), flush=True)
    cp = classpath()
    klog, jlog = os.path.join(OUT, 'kotlin.log'), os.path.join(OUT, 'javac.log')
    if not a.no_kotlin:
        ok = run_kotlin(kt + jv, cp, klog)
        print('[check] Kotlin done in %d s (%s)' % (time.time() - t0, 'no error' if ok else 'errors'), flush=True)
    kerr, kother = kotlin_errors(klog) if os.path.exists(klog) else ({}, [])
    kotlin_ok = not kerr and not kother and os.path.isdir(os.path.join(OUT, 'kotlin-classes'))
    if not a.no_java:
        t1 = time.time()
        run_javac(jv, cp, kotlin_ok, jlog)
        print('[check] javac done in %d s' % (time.time() - t1), flush=True)
    jerr = java_errors(jlog) if os.path.exists(jlog) else {}
    # Kotlin files whose classes javac can't see: all that are not built when Kotlin had errors
    pending = [f for f in kt if f not in built] if not kotlin_ok else []
    kdecl = kotlin_decls(pending)
    ksimple = collections.defaultdict(list)
    for fq in kdecl:
        ksimple[fq.rsplit('.', 1)[-1]].append(fq)
    kpkgs = {fq.rsplit('.', 1)[0] for fq in kdecl if '.' in fq}
    java_pkgs = set()
    for f in jv:
        java_pkgs.add(os.path.dirname(f).replace('/', '.'))
    kpkgs -= java_pkgs
    edir = os.path.join(OUT, 'errors')
    subprocess.run(['rm', '-rf', edir])
    rows, cache = [], {}
    allfiles = files + [os.path.relpath(s, ROOT) for s in stub_sources()]
    for f in allfiles:
        ke = kerr.get(f, [])
        own, wait = [], []
        for e in jerr.get(f, []):
            (wait if waiting(f, e, kdecl, ksimple, kpkgs, cache) else own).append(e)
        if ke or own or wait:
            p = os.path.join(edir, f + '.txt')
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'w') as h:
                for e in ke:
                    h.write('kotlin %s\n' % e)
                for kind, lst in (('java', own), ('waiting', wait)):
                    for e in lst:
                        h.write('%s %s: %s%s\n' % (kind, e[1], e[2], ''.join(' | ' + d for d in e[3])))
        pt = part.get(f) or ('stubs' if f.startswith('stubs/') else part_by_path(f))
        rows.append(dict(file=f, part=pt, built=f in built or f.startswith('stubs/'), k=len(ke), j=len(own), w=len(wait)))
    with open(os.path.join(OUT, 'files.tsv'), 'w') as h:
        h.write('# file\tpart\tin build\tkotlin\tjava\twaiting\n')
        for r in rows:
            h.write('%s\t%s\t%d\t%d\t%d\t%d\n' % (r['file'], r['part'], r['built'], r['k'], r['j'], r['w']))
    table = report(rows, a.part)
    with open(os.path.join(OUT, 'table.txt'), 'w') as h:
        h.write(report(rows, None) + '\n')
    print(table)
    if kother:
        print('[check] Kotlin said, outside any file:\n' + '\n'.join(kother[:20]))
    if a.part:
        for r in rows:
            if r['part'] == a.part and (r['k'] or r['j'] or r['w']):
                print('%4d %4d %4d  %s' % (r['k'], r['j'], r['w'], r['file']))
    print('[check] %d s; per file: target/check/errors/, files.tsv' % (time.time() - t0))


if __name__ == '__main__':
    main()
