#!/usr/bin/env python3
"""Runs fixpoint.py on the tree and rewrites pom.xml's <excludes> with the files that don't compile,
grouped by package with a comment. Usage: excludes.py [--root /work/main]"""
import subprocess, sys, os, re, argparse, tempfile, collections
ap = argparse.ArgumentParser(); ap.add_argument('--root', default=os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
a = ap.parse_args()
rep = tempfile.mktemp(prefix='excl-', suffix='.txt')
out = tempfile.mkdtemp(prefix='excl-out-')
r = subprocess.run([sys.executable, os.path.join(os.path.dirname(os.path.abspath(__file__)), 'fixpoint.py'), '--root', a.root, '--report', rep, '--out', out])
if r.returncode: sys.exit(r.returncode)
groups = collections.OrderedDict()
for line in open(rep):
    path = line.split('\t')[0]
    if line.split('\t')[1] == 'round0':
        groups.setdefault('~', []).append(path); continue
    d = os.path.dirname(path)
    parts = d.split('/')
    key = '/'.join(parts[:5]) if parts[0] == 'com' else d
    groups.setdefault(key, []).append(path)
ind = ' ' * 24
lines = []
for k in sorted(groups):
    if k == '~':
        lines.append('%s<!-- left out for good: tools/left-out.txt and the README say why -->' % ind)
    else:
        lines.append('%s<!-- %s: needs classes or members that are not written yet -->' % (ind, k.replace('/', '.')))
    for p in sorted(groups[k]):
        lines.append('%s<exclude>%s</exclude>' % (ind, p))
pom = os.path.join(a.root, 'pom.xml')
s = open(pom).read()
s = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + ind + '<!-- EXCLUDES -->\n' + '\n'.join(lines) + m.group(2), s, flags=re.S)
open(pom + '.tmp', 'w').write(s); os.replace(pom + '.tmp', pom)
print('pom.xml: %d files excluded in %d groups' % (sum(len(v) for v in groups.values()), len(groups)))
