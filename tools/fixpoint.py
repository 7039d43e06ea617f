#!/usr/bin/env python3
"""Iteratively compile src/main/java + stubs, dropping files with errors, until a fixed point.
Usage: fixpoint.py [--out DIR] [--report FILE] [--root /work/main]
Writes the list of excluded files (relative to their source root) and the errors of the first
round they failed in."""
import subprocess, sys, os, re, glob, argparse, tempfile, shutil
ap = argparse.ArgumentParser()
ap.add_argument('--root', default=os.getcwd())
ap.add_argument('--out', default=None)
ap.add_argument('--report', default='/tmp/fixpoint-report.txt')
ap.add_argument('--mem', default='3g')
a = ap.parse_args()
root = os.path.abspath(a.root)
def classpath():
    # the compile class path from Maven, and the AARs' classes.jar that the build unpacks
    cpf = os.path.join(root, 'target', 'cp.txt')
    subprocess.run(['mvn', '-B', '-q', 'process-sources', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf,
                    '-Dmdep.includeScope=compile'], cwd=root, check=True)
    jars = sorted(glob.glob(os.path.join(root, 'target', 'aar', '*', 'classes.jar')))
    return ':'.join([open(cpf).read().strip()] + jars)
cp = classpath()
srcroots = [os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs')]
files = []
for r in srcroots:
    files += glob.glob(r + '/**/*.java', recursive=True)
files = set(os.path.abspath(f) for f in files)
# files left out for good (tools/left-out.txt: a path under src/main/java and, after '#', why)
errs_of = {}
lo = os.path.join(root, 'tools', 'left-out.txt')
for line in (open(lo) if os.path.exists(lo) else []):
    path = line.split('#')[0].strip()
    if path:
        k = os.path.join(srcroots[0], path)
        files.discard(k); errs_of[k] = (0, ['left out for good: ' + line.split('#', 1)[1].strip()])
out = a.out or tempfile.mkdtemp(prefix='fp-')
rnd = 0
while True:
    rnd += 1
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    argf = os.path.join(out, '..', os.path.basename(out) + '.args')
    with open(argf, 'w') as f:
        for x in sorted(files): f.write('"%s"\n' % x)
    p = subprocess.run(['javac', '-J-Xmx' + a.mem, '-d', out, '-cp', cp, '--release', '17', '-encoding', 'UTF-8',
                        '-Xmaxerrs', '1000000', '-nowarn', '-proc:none', '-implicit:none', '-XDshould-stop.ifError=FLOW', '@' + argf],
                       capture_output=True, text=True)
    bad = {}
    cur = None
    for line in p.stderr.splitlines():
        m = re.match(r'^(/[^:]+\.java):(\d+): error: (.*)$', line)
        if m:
            cur = m.group(1)
            bad.setdefault(cur, []).append('%s: %s' % (m.group(2), m.group(3)))
    bad = {k: v for k, v in bad.items() if k in files}
    print('round %d: %d files, %d with errors' % (rnd, len(files), len(bad)), flush=True)
    if not bad:
        if p.returncode != 0:
            print(p.stderr[-3000:]); sys.exit(2)
        break
    for k, v in bad.items():
        errs_of[k] = (rnd, v)
        files.discard(k)
with open(a.report, 'w') as f:
    for k in sorted(errs_of):
        rel = k
        for r in srcroots:
            if k.startswith(r + '/'): rel = os.path.relpath(k, r)
        rn, v = errs_of[k]
        f.write('%s\tround%d\t%s\n' % (rel, rn, ' | '.join(v[:8])))
print('excluded', len(errs_of), 'compiled', len(files), 'report', a.report, 'classes', out)
