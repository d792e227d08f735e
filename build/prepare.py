#!/usr/bin/env python3
"""Build step run by Maven (initialize phase), since there is no Android Gradle plugin here.

1. Unpacks the classes of every AAR that maven-dependency-plugin copied to target/aars into target/aar-classes.jar
   (on the compile and test class path) and a filtered copy of its res/ for aapt1.
2. Assembles target/build-src: src/main/java less the files listed in build/excluded-sources.txt, plus
   stubs/android/java (stand-ins for hosts that cannot run here). The staged BuildConfig gets url_demo, the demo
   profile's server, from the first argument (the pom's url_demo property, -Durl_demo=...), as Gradle's
   buildConfigField would.
3. Runs aapt1 against Debian's framework-res.apk: R for the app and every library package, the resource APK,
   and the test_config.properties through which Robolectric finds them.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
CLASSES = os.path.join(T, 'aar-classes')
CLASSES_JAR = os.path.join(T, 'aar-classes.jar')
LIBRES = os.path.join(T, 'aar-res')
SRC = os.path.join(T, 'build-src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    stamp = CLASSES_JAR + '.stamp'
    key = '\n'.join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    for d in (CLASSES, LIBRES):
        if os.path.isdir(d):
            shutil.rmtree(d)
    os.makedirs(LIBRES)
    for a in aars:
        name = os.path.basename(a)[:-4]
        with zipfile.ZipFile(a) as z:
            for inner in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
                tmp = os.path.join(T, 'inner.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(inner))
                with zipfile.ZipFile(tmp) as j:
                    for m in j.namelist():
                        if m.endswith('/') or (m.startswith('META-INF/') and not m.endswith('.kotlin_module')):
                            continue
                        j.extract(m, CLASSES)
            names = z.namelist()
            if 'R.txt' in names and z.read('R.txt').strip() and any(n.startswith('res/') for n in names):
                out = os.path.join(LIBRES, name)
                for m in names:
                    if m.startswith('res/') and not m.endswith('/'):
                        z.extract(m, out)
                z.extract('AndroidManifest.xml', out)
                filter_res(os.path.join(out, 'res'))
    with zipfile.ZipFile(CLASSES_JAR, 'w', zipfile.ZIP_STORED) as j:
        for d, _, files in os.walk(CLASSES):
            for f in files:
                j.write(os.path.join(d, f), os.path.relpath(os.path.join(d, f), CLASSES))
    open(stamp, 'w').write(key)


FRAMEWORK_ATTRS = None


def framework_attrs():
    global FRAMEWORK_ATTRS
    if FRAMEWORK_ATTRS is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        FRAMEWORK_ATTRS = set(re.findall(r'android:attr/(\w+):', out))
    return FRAMEWORK_ATTRS


def filter_res(res):
    """Makes a library's res readable by aapt1 (API 29 framework, no macros, no newer syntax)."""
    known = framework_attrs()
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros, local, percent = {}, set(), set()
    for path in files:
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            s = open(path, encoding='utf-8').read()
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
            local.update(re.findall(r'<attr\b[^>]*\bname="(\w+)"', s))
            percent.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', s))
    for path in files:
        folder = os.path.basename(os.path.dirname(path))
        s = open(path, encoding='utf-8').read()
        o = s
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                   lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', s)
        s = re.sub(r'@dimen/([\w.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in percent else m.group(0), s)
        # android: attributes the API 29 framework does not know
        s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if m.group(1) not in known else m.group(0), s)
        s = re.sub(r'<item name="android:(\w+)">[^<]*</item>',
                   lambda m: '' if m.group(1) not in known else m.group(0), s)

        def unknown(m):
            if m.group(1) in known:
                return m.group(0)
            with open(os.path.join(LIBRES, 'android-attrs.txt'), 'a') as f:
                f.write(m.group(1) + '\n')
            if m.group(1) in local:
                return ''
            local.add(m.group(1))
            return f'<attr name="{m.group(1)}" format="reference|string|color|dimension|boolean|integer|float|enum|flags|fraction"/>'
        s = re.sub(r'<attr name="android:(\w+)"\s*/>', unknown, s)
        if not folder.startswith('values'):
            s = re.sub(r'"@id/', '"@+id/', s)
        if s != o:
            open(path, 'w', encoding='utf-8').write(s)


def excluded():
    pats = []
    for f in ('excluded-sources.txt',):
        p = os.path.join(ROOT, 'build', f)
        if os.path.exists(p):
            pats += [l.strip() for l in open(p) if l.strip() and not l.startswith('#')]
    return pats


def assemble_sources():
    if os.path.isdir(SRC):
        shutil.rmtree(SRC)
    pats = excluded()
    for base in ('src/main/java', 'stubs/android/java'):
        top = os.path.join(ROOT, base)
        for d, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), top)
                if base == 'src/main/java' and any(fnmatch.fnmatch(rel, p) for p in pats):
                    continue
                dst = os.path.join(SRC, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dst)


def set_url_demo(url):
    """Writes url into the staged BuildConfig.url_demo. The copy keeps the source's time when target/classes was
    compiled with this value already; otherwise its new time makes javac compile it, and the classes that inline
    the constant, again."""
    src = os.path.join(ROOT, 'src/main/java/com/evlatro/idhoc3/BuildConfig.java')
    dst = os.path.join(SRC, 'com/evlatro/idhoc3/BuildConfig.java')
    s = open(src, encoding='utf-8').read()
    open(dst, 'w', encoding='utf-8').write(re.sub(r'(url_demo = ")[^"]*"', lambda m: m.group(1) + url + '"', s))
    cls, b = os.path.join(T, 'classes/com/evlatro/idhoc3/BuildConfig.class'), url.encode()
    if os.path.exists(cls) and b'\x01' + len(b).to_bytes(2, 'big') + b in open(cls, 'rb').read():   # a constant-pool string
        shutil.copystat(src, dst)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)


def run_aapt():
    libs = sorted(d for d in os.listdir(LIBRES) if os.path.isdir(os.path.join(LIBRES, d))) if os.path.isdir(LIBRES) else []
    pkgs = sorted({package_of(os.path.join(LIBRES, l, 'AndroidManifest.xml')) for l in libs})
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for l in libs:
        cmd += ['-S', os.path.join(LIBRES, l, 'res')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', SRC, '-F', apk]
    if pkgs:
        cmd += ['--extra-packages', ':'.join(pkgs)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    alias_android_attrs(pkgs)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_merged_assets={ROOT}/src/main/assets\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package=com.evlatro.idhoc3\n')


def alias_android_attrs(pkgs):
    """Libraries read R.styleable.X_android_Y for attributes newer than the API 29 framework (android:lStar); their
    copies became local attributes, so each such index gets its old name too."""
    p = os.path.join(LIBRES, 'android-attrs.txt')
    names = sorted(set(open(p).read().split())) if os.path.exists(p) else []
    if not names:
        return
    pat = re.compile(r'(public static final int (\w+)_(%s)\s*=\s*(\d+);)' % '|'.join(names))
    for pkg in pkgs:
        r = os.path.join(SRC, *pkg.split('.'), 'R.java')
        s = open(r).read()
        s2 = pat.sub(lambda m: m.group(1) if f'{m.group(2)}_android_{m.group(3)}' in s
                     else f'{m.group(1)} public static final int {m.group(2)}_android_{m.group(3)}={m.group(4)};', s)
        if s2 != s:
            open(r, 'w').write(s2)


if __name__ == '__main__':
    os.makedirs(T, exist_ok=True)
    unpack_aars()
    assemble_sources()
    if len(sys.argv) > 1:
        set_url_demo(sys.argv[1])
    run_aapt()
