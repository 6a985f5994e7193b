#!/usr/bin/env python3
"""Brings into the build every main source file that compiles: javac runs over all of them, files with
errors are set aside and the rest compiled again until none fails; the files set aside are written into
pom.xml's compiler <excludes>. Run from the project's root after `mvn process-sources` (R classes, AAR classes, Kotlin)."""
import glob, os, re, subprocess, sys

ROOT = 'src/main/java/'
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                '-Dmdep.outputFile=target/cp.txt'], check=True, stdout=subprocess.DEVNULL)
cp = ':'.join(p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar'))
cp += ':target/classes:target/kt-classes'
extra = glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/java/**/*.java', recursive=True)
files = sorted(glob.glob(ROOT + '**/*.java', recursive=True))
cur = list(files)
while True:
    with open('target/subset-args.txt', 'w') as f:
        f.write('\n'.join(cur + extra))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d',
                        'target/subset-out', '-cp', cp, '@target/subset-args.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if any(not b.startswith(ROOT) for b in bad):
        sys.exit(r.stderr)
    print(len(cur), 'files,', len(bad), 'failing', file=sys.stderr)
    if not bad:
        break
    cur = [f for f in cur if f not in bad]
out = sorted(set(files) - set(cur))
out += sorted(glob.glob(ROOT + '**/*.kt', recursive=True))  # Kotlin files: see pom.xml
# a folder whose files are all out is named once
rel = [f[len(ROOT):] for f in out]
dirs = {}
for f in glob.glob(ROOT + '**/*', recursive=True):
    if os.path.isfile(f):
        d = os.path.dirname(f[len(ROOT):])
        while d:
            dirs.setdefault(d, []).append(f[len(ROOT):])
            d = os.path.dirname(d)
outset = set(rel)
full = {d for d, fs in dirs.items() if all(x in outset for x in fs)}
top = {d for d in full if not any(d.startswith(p + '/') for p in full)}
lines = sorted('%s/**' % d for d in top) + sorted(f for f in rel if not any(f.startswith(d + '/') for d in top))
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % l for l in lines if not l.endswith('.kt'))
pom = re.sub(r'(<!--EXCLUDES-->\n).*?(          </excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(cur), 'of', len(files), 'Java files in the build', file=sys.stderr)
