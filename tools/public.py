#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under res/ (and each @+id in the
layouts) pinned to the id that the project's R classes give it (main R first)."""
import re, os, glob, sys
root = sys.argv[1] if len(sys.argv) > 1 else '/work/main'
java = root + '/src/main/java/com/iflytek'
res = root + '/src/main/res'
order = [java + '/inputmethod/main/R.java'] + sorted(glob.glob(java + '/**/R.java', recursive=True))
ids = {}
for p in order:
    s = open(p, encoding='utf-8').read()
    for m in re.finditer(r'public static final class (\w+)\s*\{', s):
        typ = m.group(1)
        if typ == 'styleable': continue
        # body up to the next nested class
        nxt = s.find('public static final class', m.end())
        body = s[m.end(): nxt if nxt > 0 else len(s)]
        for f in re.finditer(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            ids.setdefault((typ, f.group(1)), int(f.group(2), 0))
found = {}
layout_ids = set()
extra = set()
def add(typ, name):
    key = (typ, name.replace('.', '_'))
    if key not in ids:
        extra.add((typ, name)); return
    found[(typ, name)] = ids[key]
valtypes = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
            'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer',
            'drawable': 'drawable', 'plurals': 'plurals'}
for p in glob.glob(res + '/values*/*.xml'):
    if p.endswith('/public.xml'): continue
    s = open(p, encoding='utf-8').read()
    for m in re.finditer(r'<(string|color|dimen|style|array|string-array|integer-array|attr|bool|integer|drawable|plurals)\s+name="([^"]+)"', s):
        add(valtypes[m.group(1)], m.group(2))
    for m in re.finditer(r'<item\s+(?:name="([^"]+)"\s+type="(\w+)"|type="(\w+)"\s+name="([^"]+)")', s):
        add(m.group(2) or m.group(3), m.group(1) or m.group(4))
for p in glob.glob(res + '/*/*'):
    d = os.path.basename(os.path.dirname(p)).split('-')[0]
    if d == 'values': continue
    add(d, os.path.basename(p).split('.')[0])
    if p.endswith('.xml'):
        for m in re.finditer(r'@\+id/(\w+)', open(p, encoding='utf-8').read()):
            add('id', m.group(1))
            layout_ids.add(m.group(1))
# a resource that no R names gets the next free entry of its type, so types keep R's type ids
for typ, name in sorted(extra):
    if (typ, name) in found: continue
    vals = [v for (t, n), v in ids.items() if t == typ]
    if not vals:
        print('no type id in R for %s/%s' % (typ, name), file=sys.stderr); continue
    used = set(found.values()) | set(ids.values())
    v = max(vals) + 1
    while v in used: v += 1
    ids[(typ, name.replace('.', '_'))] = v
    found[(typ, name)] = v
# aapt takes a public id only for an id that a values file defines
defined = set()
for p in glob.glob(res + '/values*/*.xml'):
    if p.endswith('/public.xml') or p.endswith('/ids_layouts.xml'): continue
    for m in re.finditer(r'<item\s+(?:name="([^"]+)"\s+type="id"|type="id"\s+name="([^"]+)")', open(p, encoding='utf-8').read()):
        defined.add(m.group(1) or m.group(2))
ids_xml = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- The ids that layouts make with @+id, defined so that public.xml can pin them. -->', '<resources>']
ids_xml += ['    <item type="id" name="%s" />' % n for n in sorted(layout_ids - defined)]
open(res + '/values/ids_layouts.xml', 'w').write('\n'.join(ids_xml + ['</resources>']) + '\n')
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins each resource to the id that the R classes give it. Made by the build\'s public.xml step. -->', '<resources>']
for (typ, name), v in sorted(found.items(), key=lambda kv: kv[1]):
    out.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, v))
out.append('</resources>')
os.makedirs(res + '/values', exist_ok=True)
open(res + '/values/public.xml', 'w').write('\n'.join(out) + '\n')
print('public.xml: %d resources' % len(found))
