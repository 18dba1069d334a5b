#!/usr/bin/env python3
"""Android build steps for a plain Maven build (no Android SDK, no Gradle), run by exec-maven-plugin.

  libs     unpack the AARs that maven-dependency-plugin listed (build-classpath), put the classes of
           classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes),
           and rewrite their res/ so that aapt1 accepts it and so that it links against the given
           framework (names that framework lacks are dropped, see fit_framework)
  sources  copy the files that sources.txt selects from src/main/java into target/selected-src
  res      aapt1: src/main/res + AAR res -> R.java (app package, extra packages, library packages)
           and a resource apk + com/android/tools/test_config.properties for Robolectric

Python 3 standard library only. Every step is idempotent and cheap when nothing changed.
"""
import argparse, collections, fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

# ---------------------------------------------------------------------------------------- libs

def read_list(path):
    """dependency:build-classpath output: paths joined by the platform path separator."""
    if not os.path.exists(path):
        return []
    text = open(path, encoding='utf-8').read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def aar_name(path):
    return os.path.basename(path)[:-len('.aar')]            # artifactId-version


def extract_classes(jar_bytes_or_path, name, dest):
    """Unzip one classes jar into dest. Kotlin module files get a unique name: Kotlin reads every
    META-INF/*.kotlin_module of a class path root, and two AARs may ship the same file name."""
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class') \
                    or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                continue
            if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                n = 'META-INF/%s__%s' % (name, n[len('META-INF/'):])
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(info)
            if n.startswith('META-INF/services/') and os.path.exists(out):
                old = open(out, 'rb').read()                 # merge service files
                if data not in old:
                    data = old.rstrip(b'\n') + b'\n' + data
            with open(out, 'wb') as f:
                f.write(data)


def fix_values_text(text, macros):
    # aapt2 shorthand <id name="x"/>  ->  <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # <macro> (aapt2 only): remember the value, drop the definition; references are inlined below
    def grab(m):
        macros[m.group(1)] = m.group(2).strip()
        return ''
    text = re.sub(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', grab, text, flags=re.S)
    # <attr format=".." name="android:x"/> in a declare-styleable is a reference: aapt1 wants no format
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    # <dimen>30%</dimen> (a fraction): aapt1 takes it only as <item type="dimen">
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text


def sanitize_res(resdir):
    """Rewrite aapt2-era library resources so that aapt1 links them (same names, same meaning)."""
    macros, declared_ids, used_ids = {}, set(), set()
    for f in glob.glob(os.path.join(resdir, 'values*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        n = fix_values_text(t, macros)
        if n != t:
            open(f, 'w', encoding='utf-8').write(n)
        declared_ids.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', n))
        declared_ids.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', n))

    def resolve(v, depth=0):
        m = re.fullmatch(r'@macro/(\w+)', v)
        return resolve(macros[m.group(1)], depth + 1) if m and depth < 10 else v

    for f in glob.glob(os.path.join(resdir, '*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        if '@macro/' in t:
            t = re.sub(r'@macro/(\w+)', lambda m: resolve(macros[m.group(1)]), t)
            open(f, 'w', encoding='utf-8').write(t)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            continue
        used_ids.update(re.findall(r'@\+id/(\w+)', t))
    # aapt1 rejects @id/x before the @+id/x that follows in the same file: declare all ids up front
    new = sorted(used_ids - declared_ids)
    if new:
        os.makedirs(os.path.join(resdir, 'values'), exist_ok=True)
        with open(os.path.join(resdir, 'values', 'aapt1_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in new))


def framework_names(apk, aapt='aapt'):
    """{(type, name)} of the public resources of the framework apk that aapt links against."""
    out = subprocess.run([aapt, 'dump', 'resources', apk], capture_output=True, text=True).stdout
    return {(t, n) for t, n, flags in re.findall(r'spec resource 0x\w+ android:(\w+)/(\S+?): flags=0x(\w+)', out)
            if int(flags, 16) & 0x40000000}                       # SPEC_PUBLIC


ANDROID_REF = re.compile(r'[@?]\*?android:(?:(\w+)/)?([\w.]+)')    # @android:color/x, ?android:attr/x, ?android:x
LOCAL_REF = re.compile(r'@(\w+)/([\w.]+)')                        # @color/x
LEAF = re.compile(r'[ \t]*<(\w+)(\s[^>]*)?>([^<]*)</\1>[ \t]*\n?')  # <color name="x">v</color>, <item ..>v</item>
VALUE_TAGS = ('bool', 'color', 'dimen', 'drawable', 'fraction', 'integer', 'string')
ANY_FORMAT = 'reference|string|integer|float|boolean|color|dimension|fraction'


def fit_framework(resdir, known, stats):
    """Library res written for a newer framework than `known` (the framework aapt links against):
    - android:X attrs the framework lacks: an XML attribute or a style <item> naming one is dropped; a
      <declare-styleable> entry becomes a local attr android_X, so that R.styleable.S_android_X, which
      library bytecode reads, still exists (the attr is simply never set);
    - a value (<color>, <item>, ...) or a file that references a framework resource the framework lacks
      (e.g. @android:color/system_*, API 31) is dropped; a resource left with no definition is then
      treated the same way wherever this library references it (repeated until nothing changes), so
      e.g. values-v31 theme items fall back to the parent theme's colours."""
    lacks = lambda t, n: (t, n) not in known
    files = glob.glob(os.path.join(resdir, '*', '*.xml'))
    is_values = lambda f: os.path.basename(os.path.dirname(f)).startswith('values')
    file_key = lambda f: (os.path.basename(os.path.dirname(f)).split('-')[0], os.path.basename(f).split('.')[0])
    text = {f: open(f, encoding='utf-8').read() for f in files}

    def drop_attr(m, what):
        if not lacks('attr', m.group(1)):
            return m.group(0)
        stats[what] += 1
        return '<attr name="android_%s" format="%s"/>' % (m.group(1), ANY_FORMAT) if what == 'styleable' else ''
    for f, t in text.items():
        if is_values(f):
            t = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: drop_attr(m, 'styleable'), t)
            t = re.sub(r'[ \t]*<item\s+name="android:(\w+)"\s*>[^<]*</item>[ \t]*\n?', lambda m: drop_attr(m, 'item'), t)
        else:
            t = re.sub(r'\s+android:(\w+)\s*=\s*"[^"]*"', lambda m: drop_attr(m, 'xml-attr'), t)
        text[f] = t

    def key(tag, attrs):                                             # the resource a values leaf defines
        name = re.search(r'\bname="([^"]+)"', attrs or '')
        typ = re.search(r'\btype="([^"]+)"', attrs or '')
        if name and tag in VALUE_TAGS:
            return tag, name.group(1)
        return (typ.group(1), name.group(1)) if name and typ and tag == 'item' else None
    defs = collections.Counter(file_key(f) for f in glob.glob(os.path.join(resdir, '*', '*')) if not is_values(f))
    for f in filter(is_values, files):
        defs.update(k for k in (key(m.group(1), m.group(2)) for m in LEAF.finditer(text[f])) if k)
    gone = set()

    def bad(s):
        return any(lacks(m.group(1) or 'attr', m.group(2)) for m in ANDROID_REF.finditer(s)) or \
               any((m.group(1), m.group(2)) in gone for m in LOCAL_REF.finditer(s))
    while True:
        dropped = []
        def leaf(m):
            if not bad(m.group(3)):
                return m.group(0)
            k = key(m.group(1), m.group(2))
            dropped.append(k)
            stats['value' if k else 'item'] += 1
            return ''
        for f in list(text):
            if is_values(f):
                text[f] = LEAF.sub(leaf, text[f])
            elif bad(text[f]):
                del text[f]
                os.remove(f)
                dropped.append(file_key(f))
                stats['file'] += 1
        new_gone = set()
        for k in filter(None, dropped):
            defs[k] -= 1
            if defs[k] <= 0:
                new_gone.add(k)
        if not new_gone - gone:
            break
        gone |= new_gone
    stats['gone'] += len(gone)
    for f, t in text.items():
        if t != open(f, encoding='utf-8').read():
            open(f, 'w', encoding='utf-8').write(t)


def manifest_package(path):
    m = re.search(r'\bpackage\s*=\s*"([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def cmd_libs(a):
    main = read_list(a.main_list)
    test = [p for p in read_list(a.all_list) if p not in main]
    os.makedirs(a.aar_dir, exist_ok=True)
    fw = framework_apk(a.framework, os.path.join(os.path.dirname(os.path.abspath(a.aar_dir)), 'android-framework.apk'))
    fw_id = '%s %d' % (os.path.abspath(fw), os.path.getsize(fw))   # res is rewritten per framework
    known, stats = None, collections.Counter()
    rows = []
    for path, scope in [(p, 'main') for p in main] + [(p, 'test') for p in test]:
        name = aar_name(path)
        d = os.path.join(a.aar_dir, name)
        stamp = os.path.join(d, '.unpacked')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(path) \
                or open(stamp).read() != fw_id:
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(d)
            if os.path.isdir(os.path.join(d, 'res')):
                sanitize_res(os.path.join(d, 'res'))
                known = known or framework_names(fw)
                fit_framework(os.path.join(d, 'res'), known, stats)
            open(stamp, 'w').write(fw_id)
        rtxt = os.path.join(d, 'R.txt')
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml')) or ''
        rows.append('%s\t%s\t%s\t%s' % (name, scope, pkg, 'R' if has_r else '-'))
        dest = a.classes if scope == 'main' else a.test_classes
        dstamp = os.path.join(dest, '.aar-classes', name)
        if not os.path.exists(dstamp) or os.path.getmtime(dstamp) < os.path.getmtime(stamp):
            for jar in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
                if os.path.exists(jar):
                    extract_classes(jar, name, dest)
            os.makedirs(os.path.dirname(dstamp), exist_ok=True)
            open(dstamp, 'w').close()
    with open(os.path.join(a.aar_dir, 'aars.tsv'), 'w') as f:      # in pom order: res priority
        f.write('\n'.join(rows) + '\n')
    print('[android-build] %d AARs (%d test-only) on the class path' % (len(main) + len(test), len(test)))
    if stats:
        print('[android-build] library res vs %s: dropped %d XML attrs, %d style items, %d values, %d files '
              '(%d resources gone); %d styleable attrs made local' % (os.path.basename(fw), stats['xml-attr'],
              stats['item'], stats['value'], stats['file'], stats['gone'], stats['styleable']))

# ------------------------------------------------------------------------------------- sources

def read_patterns(path):
    """A line @FILE reads the patterns of FILE (relative to this list's folder) in its place."""
    inc, exc = [], []
    for line in open(path, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        if line.startswith('@'):
            i, e = read_patterns(os.path.join(os.path.dirname(os.path.abspath(path)), line[1:].strip()))
            inc += i
            exc += e
            continue
        (exc if line.startswith('!') else inc).append(line.lstrip('!').strip())
    return inc, exc


def select(src, inc, exc):
    """Patterns are paths relative to src: a file, a directory (everything under it) or a glob
    (** spans directories). Lines starting with ! remove files again."""
    chosen = set()
    for p in inc:
        full = os.path.join(src, p)
        if os.path.isdir(full):
            for root, _, files in os.walk(full):
                chosen.update(os.path.relpath(os.path.join(root, f), src) for f in files)
        else:
            hits = glob.glob(full, recursive=True)
            if not hits:
                print('[android-build] WARNING sources.txt: nothing matches %s' % p)
            chosen.update(os.path.relpath(h, src) for h in hits if os.path.isfile(h))
    chosen = {c for c in chosen if c.endswith(('.java', '.kt'))}
    for p in exc:
        chosen = {c for c in chosen if not (fnmatch.fnmatch(c, p) or c.startswith(p.rstrip('/') + '/'))}
    return chosen


def cmd_sources(a):
    inc, exc = read_patterns(a.list)
    chosen = select(a.src, inc, exc)
    out = a.out
    existing = set()
    if os.path.isdir(out):
        for root, _, files in os.walk(out):
            existing.update(os.path.relpath(os.path.join(root, f), out) for f in files)
    for rel in existing - chosen:                                  # dropped from the list
        os.remove(os.path.join(out, rel))
    for rel in chosen:                                             # copy new or changed files
        s, d = os.path.join(a.src, rel), os.path.join(out, rel)
        if rel in existing and os.path.getmtime(d) == os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
            continue
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
    os.makedirs(out, exist_ok=True)
    kt = sum(1 for c in chosen if c.endswith('.kt'))
    print('[android-build] %d source files selected (%d Kotlin, %d Java)' % (len(chosen), kt, len(chosen) - kt))

# ----------------------------------------------------------------------------------------- res

def framework_apk(fw_dir, out):
    """aapt1 -I needs an apk; android-all's AndroidManifest.xml + resources.arsc make one."""
    if os.path.isfile(fw_dir):                                    # already an apk (framework-res.apk)
        return fw_dir
    if not os.path.isdir(fw_dir):
        sys.exit('[android-build] %s not found: apt-get install -y android-framework-res' % fw_dir)
    src = [os.path.join(fw_dir, n) for n in ('AndroidManifest.xml', 'resources.arsc')]
    if not os.path.exists(out) or os.path.getmtime(out) < max(os.path.getmtime(s) for s in src):
        with zipfile.ZipFile(out, 'w', zipfile.ZIP_STORED) as z:
            for s in src:
                z.write(s, os.path.basename(s))
    return out


def write_stub_r(gen, pkg, base_pkg, types):
    """package.R whose nested classes extend the app's R classes: library code and imports of
    pkg.R resolve every id through the single app R (field lookup walks up the superclass)."""
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    body = ''.join('    public static class %s extends %s.R.%s { }\n' % (t, base_pkg, t) for t in types)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def declare_ids(res, out):
    """A res dir declaring every @+id/ of the app's layouts (not src/main/res itself): aapt1 wants an
    id that public.xml fixes, or that an @id/ names before its @+id/, defined in values."""
    ids = set()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        if not os.path.basename(os.path.dirname(f)).startswith('values'):
            ids.update(re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()))
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        ids -= set(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', t))
        ids -= set(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', t))
    shutil.rmtree(out, ignore_errors=True)
    if not ids:
        return None
    os.makedirs(os.path.join(out, 'values'))
    with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    return out


def cmd_res(a):
    fw = framework_apk(a.framework, os.path.join(a.work, 'android-framework.apk'))
    rows = [l.split('\t') for l in open(os.path.join(a.aar_dir, 'aars.tsv')).read().split('\n') if l]
    lib_res = [os.path.join(a.aar_dir, r[0], 'res') for r in rows if r[1] == 'main']
    lib_res = [d for d in lib_res if os.path.isdir(d)]
    app_pkg = manifest_package(a.manifest)
    extra = [p for p in re.split(r'[\s:,]+', a.extra_packages or '') if p]
    lib_pkgs = [r[2] for r in rows if r[1] == 'main' and r[3] == 'R' and r[2]]
    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen)
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', a.manifest, '-I', fw, '-J', a.gen, '-F', a.apk]
    app_ids = declare_ids(a.res, os.path.join(a.work, 'app-ids'))
    for d in [a.res, app_ids] + lib_res:                          # first -S wins
        if d and os.path.isdir(d):
            cmd += ['-S', d]
    if a.assets and os.path.isdir(a.assets):
        cmd += ['-A', a.assets]
    if not shutil.which(a.aapt):
        sys.exit('[android-build] %s not found: apt-get install -y aapt' % a.aapt)
    r = subprocess.run(cmd, capture_output=True, text=True)
    out = '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if l.strip())
    if r.returncode != 0:
        sys.stderr.write(out + '\n[android-build] aapt failed: ' + ' '.join(cmd) + '\n')
        sys.exit(r.returncode)
    # app R: nested classes not final, so that the stub R classes can extend them
    app_r = os.path.join(a.gen, *app_pkg.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    text = text.replace('public static final class ', 'public static class ')
    open(app_r, 'w', encoding='utf-8').write(text)
    types = re.findall(r'public static class (\w+) \{', text)
    stubs = sorted(set(extra + lib_pkgs) - {app_pkg})
    for p in stubs:
        write_stub_r(a.gen, p, app_pkg, types)
    # Robolectric's build-system API (binary resources mode)
    os.makedirs(os.path.dirname(a.test_config), exist_ok=True)
    with open(a.test_config, 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(a.apk))
        f.write('android_merged_manifest=%s\n' % os.path.abspath(a.manifest))
        f.write('android_custom_package=%s\n' % app_pkg)
    print('[android-build] aapt: %d res dirs, R for %s + %d packages, %s'
          % (1 + len(lib_res), app_pkg, len(stubs), os.path.relpath(a.apk)))

# ---------------------------------------------------------------------------------------- main

def main():
    ap = argparse.ArgumentParser()
    sub = ap.add_subparsers(dest='cmd', required=True)
    p = sub.add_parser('libs')
    p.add_argument('--main-list', required=True)
    p.add_argument('--all-list', required=True)
    p.add_argument('--aar-dir', required=True)
    p.add_argument('--classes', required=True)
    p.add_argument('--test-classes', required=True)
    p.add_argument('--framework', required=True, help='as for res: names it lacks are dropped from library res')
    p = sub.add_parser('sources')
    p.add_argument('--list', required=True)
    p.add_argument('--src', required=True)
    p.add_argument('--out', required=True)
    p = sub.add_parser('res')
    p.add_argument('--aapt', default='aapt')
    p.add_argument('--manifest', required=True)
    p.add_argument('--res', required=True)
    p.add_argument('--assets')
    p.add_argument('--aar-dir', required=True)
    p.add_argument('--framework', required=True, help='framework apk, or a dir with AndroidManifest.xml + resources.arsc')
    p.add_argument('--extra-packages', default='')
    p.add_argument('--work', required=True)
    p.add_argument('--gen', required=True)
    p.add_argument('--apk', required=True)
    p.add_argument('--test-config', required=True)
    a = ap.parse_args()
    {'libs': cmd_libs, 'sources': cmd_sources, 'res': cmd_res}[a.cmd](a)


if __name__ == '__main__':
    main()
