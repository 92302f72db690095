#!/usr/bin/env python3
"""Generates the Cayenne project (cayenne-MyDomain.xml + five DataMaps) and the Firebird DDL of the
five databases (db/*.sql) from the entity superclasses it.galrodor.paghe.logic.<pkg>.auto._X.

Re-run it whenever an _X class is added or changed:  python3 tools/cayenne-gen.py
Table = class name in upper case with '_' where a new word starts (CedolinoElemento -> CEDOLINO_ELEMENTO),
unless the raw SQL of the code names the table without those '_' (IMPRESA_CODINPSLAV); column = upper
case of the attribute; PK from the *_PK_COLUMN constants; relationships joined on the ID... columns."""
import glob
import os
import re
import sys
from xml.sax.saxutils import quoteattr

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
LOGIC = os.path.join(ROOT, 'src/main/java/it/galrodor/paghe/logic')
CONF = os.path.join(ROOT, 'src/main/resources/it/galrodor/paghe/conf')
DBDIR = os.path.join(ROOT, 'db')
BASE_PKG = 'it.galrodor.paghe.logic'
# package -> (DataMap, data node, database file)
MAPS = [('anagrafica', 'AnagMap', 'MyDomainNodeAnag', 'anag'),
        ('blob', 'BlobMap', 'MyDomainNodeBlob', 'blob'),
        ('common', 'CommonMap', 'MyDomainNodeCommon', 'common'),
        ('paghe', 'PagheMap', 'MyDomainNodePaghe', 'paghe'),
        ('presenze', 'PresenzeMap', 'MyDomainNodePresenze', 'presenze')]
# Entities standing in two packages: the copy in these packages gets a prefixed ObjEntity name
# (Cayenne needs one ObjEntity name per domain; lookups by class still find it).
DUP_PREFIX = {'anagrafica': 'Anag'}
# DBINFO rows: 1 table version, 2 install date, 3 update date, 4 client version required
DB_VERSION = {'anag': '01.45.00', 'blob': '01.45.00', 'common': '01.45.00', 'paghe': '02.80.00', 'presenze': '02.80.00'}
CLIENT_REQUIRED = '02.80.00'
INSTALL_DATE = '2026-01-01'
# Rows whose ids the code names as constants (Tipoanagrafica, Ruolo, Tiposede, ...). A first install has no UTENTE
# row: without an 'admin' user PagheBoot skips the login.
SEED = {'anag': [
    ('TIPOANAGRAFICA', 'IDTIPOANAGRAFICA, DESCRIZIONE',
     [(1, 'Persona fisica'), (2, 'Persona giuridica'), (3, 'Utente'), (4, 'Titolare dati')]),
    ('RUOLO', 'IDRUOLO, DESCRIZIONE',
     [(1, 'Personalizzato'), (2, 'Amministratore'), (3, 'Utente avanzato'), (4, 'Utente'), (5, 'Sola lettura')]),
    # Tiposede.ID_SEDE_*, ID_CANTIERE, ID_FONDO (Sedeimpresa.create reads 1 and 3)
    ('TIPOSEDE', 'IDTIPOSEDE, DESCRIZIONE',
     [(1, 'Sede principale'), (2, 'Sede operativa'), (3, 'Sede produttiva'), (4, 'Sede produttiva e operativa'),
      (10, 'Cantiere'), (20, 'Fondo')]),
    # Tipoindirizzo constants (Indirizzo.create, PanelPfRecapiti, PanelPgGenerale)
    ('TIPOINDIRIZZO', 'IDTIPOINDIRIZZO, DESCRIZIONE',
     [(0, 'Altro'), (1, 'Residenza anagrafica'), (2, 'Domicilio anagrafico'), (3, 'Domicilio fiscale al 01/01'),
      (4, 'Domicilio fiscale al 31/12'), (5, 'Sede legale'), (7, 'Sede amministrativa'), (9, 'Sede operativa'),
      (11, 'Cantiere')]),
    # Tipolavoratore.ID_SUBORDINATO, ID_PARASUBORDINATO (Lavoratore.create)
    ('TIPOLAVORATORE', 'IDTIPOLAVORATORE, DESCRIZIONE', [(1, 'Subordinato'), (2, 'Parasubordinato')]),
    # Sesso.MASCHIO/MALE, FEMMINA/FEMALE (Personafisica.create reads the sex from the tax code)
    ('SESSO', 'IDSESSO, SESSO', [(1, 'M'), (2, 'F')])],
    'paghe': [
    ('TIPOCALCOLO', 'IDTIPOCALCOLO, DESCRIZIONE',
     [(1, 'Mensilizzato giorni'), (2, 'Mensilizzato ore'), (3, 'Effettivo giorni'), (4, 'Effettivo ore')]),
    # the ids that the absence calculations test (Tipoassenza constants)
    ('TIPOASSENZA', 'IDTIPOASSENZA, DESCRIZIONE, ATTIVO',
     [(40, 'Permesso goduto', 1), (41, 'ROL', 1), (44, 'Ferie', 1), (48, 'Banca ore', 1),
      (66, 'Permesso ex festività', 1), (104, 'Malattia MV6', 1), (106, 'Malattia MV8', 1)])]}
# Attributes whose column the code's raw SQL names otherwise (PagheBoot.fixBugDbData writes FORMAZIONEPROF,
# that PanelCassaEdilePerc shows as "Formazione professionale" through istruzprof; IDUNITAMISURA beside
# IDUNITAMISURA2 is idunitamisura1; PanelPg finds the company by the legal person's id, idanagafica)
COLUMN_OF = {('CnceCassaedileperc', 'istruzprof'): 'FORMAZIONEPROF',
             ('Contrattorateovalore', 'idunitamisura1'): 'IDUNITAMISURA',
             ('Personagiuridica', 'idanagafica'): 'IDANAGRAFICA'}
# FK columns of to-ones that the raw SQL names (Indirizzo.isUsed: PERSONAFISICA.IDINDIRIZZODOMICILIO, ...)
FK_COLUMN = {('Personafisica', 'toIndirizzodomicilio'): 'IDINDIRIZZODOMICILIO',
             ('Personafisica', 'toIndirizzoresidenza'): 'IDINDIRIZZORESIDENZA',
             ('Contrattorateovalore', 'toUnitamisura2'): 'IDUNITAMISURA2',
             ('Personafisica', 'toSesso'): 'SESSO',  # Impresa: PERSONAFISICA.SESSO = 1
             ('Personagiuridica', 'toLegalerapp'): 'IDLEGALERAPP'}  # its own id is an attribute too (idanagafica)
# To-ones to a master whose id the code reads as the entity's own (Titolaredati.get(anag.getIdanagrafica()))
SHARED_KEY = {('Titolaredati', 'toAnagrafica')}
# Table-only columns that the raw SQL names and no attribute holds, typed from the values it writes
EXTRA_COLUMNS = {
    'ELEMENTORETRIBUTIVO': [('IDFREQUENZA', 'Short'), ('IRPEFALIQUOTA', 'BigDecimal'), ('TFRALIQUOTA', 'BigDecimal'),
                            ('INDIRETTO', 'Short'), ('RIFIMPRESA', 'Integer'), ('RIFTIPOLAVORATORE', 'Integer'),
                            ('RIFCONTRATTO', 'Integer'), ('DATAEROGAZIONE', 'Date'),
                            ('LIMITEQUANTITAANNUA', 'BigDecimal'), ('ORDINAMENTO', 'Integer'),
                            ('CONTRATTUALIZZATO', 'Short'), ('RIFASSENZA', 'Integer'), ('FIGURATIVO', 'Short'),
                            ('NOTE', 'String'), ('CUSTOM', 'Short'), ('GRUPPO', 'Short')],
    'IRPEF_ADDIZIONALEREGIONALE': [('ALIQUOTAMEDIA', 'BigDecimal'), ('ADDIMPORTOANNUO', 'BigDecimal'),
                                   ('RIFNORMATIVO', 'String'), ('NUMLEGGEREGIONALE', 'String'),
                                   ('DATALEGGEREGIONALE', 'Date'), ('DATADECORRENZA', 'Date'),
                                   ('ULTIMOAGGIORNAMENTO', 'Date')],
    'DOCUMENTO': [('DATARIFERIMENTO', 'Date')],  # Documento.get(lavoratore, dataRif, ...)
    'F24_TIPOALTROENTE': [('ID', 'String')],  # F24Tipoaltroente.getEnte(codente)
    'CASSAEDILE': [('IDREGIONE', 'String')],  # Cassaedile.getList(prov): the funds of the province or its region
    'PARENTELA': [('RAPPORTODAL', 'Date'), ('RAPPORTOAL', 'Date')],  # Parentela.addRapporto: the payslip's family
    'POSIZIONEPARASUB_AGEVOLAZIONE': [('IDAGEVOLAZIONE', 'Integer')],  # getAgevolazioneArray: UniEmens of a collaborator
}
# The VIEW_ entities are read-only views: column -> expression over the tables their columns name (a person's
# residence through INDIRIZZO, COMUNE, PROVINCIA, REGIONE; sex and citizenship as the list shows them)
VIEWS = {
    'VIEW_PERSONAFISICA': (
        'PERSONAFISICA P JOIN ANAGRAFICA A ON A.IDANAGRAFICA = P.IDANAGRAFICA'
        ' LEFT JOIN SESSO S ON S.IDSESSO = P.SESSO'
        ' LEFT JOIN STATOCIVILE SC ON SC.IDSTATOCIVILE = P.IDSTATOCIVILE'
        ' LEFT JOIN STATOESTERO SE ON SE.IDSTATOESTERO = P.IDSTATOESTERO'
        ' LEFT JOIN INDIRIZZO I ON I.IDINDIRIZZO = P.IDINDIRIZZORESIDENZA'
        ' LEFT JOIN COMUNE C ON C.IDCOMUNE = I.IDCOMUNE'
        ' LEFT JOIN PROVINCIA PR ON PR.IDPROVINCIA = C.IDPROVINCIA'
        ' LEFT JOIN REGIONE R ON R.IDREGIONE = PR.IDREGIONE',
        {'CF': 'P.CF', 'CITTADINANZA': 'SE.CITTADINANZA', 'CODCATASTALE': 'C.CODCATASTALE', 'CODREGIONE': 'R.IDREGIONE',
         'COGNOME': 'P.COGNOME', 'COMUNERESIDENZA': 'C.DENOMINAZIONE', 'IDANAGRAFICA': 'P.IDANAGRAFICA',
         'IDSTATOCIVILE': 'P.IDSTATOCIVILE', 'IDTIPOANAGRAFICA': 'A.IDTIPOANAGRAFICA', 'NASCITADATA': 'P.NASCITADATA',
         'NASCOSTO': 'P.NASCOSTO', 'NOME': 'P.NOME', 'REGIONE': 'R.DESCRIZIONE', 'SESSO': 'S.SESSO',
         'STATOCIVILE': 'SC.DESCRIZIONE'}),
    'VIEW_SUBORDINATO': (
        'SUBORDINATO S JOIN LAVORATORE L ON L.IDLAVORATORE = S.IDLAVORATORE'
        ' LEFT JOIN PERSONAFISICA P ON P.IDANAGRAFICA = L.IDANAGRAFICA',
        {'ASSUNZIONEDATA': 'L.ASSUNZIONEDATA', 'CESSAZIONEDATA': 'L.CESSAZIONEDATA', 'COGNOME': 'P.COGNOME',
         'IDASSUNZIONE': 'S.IDASSUNZIONE', 'IDCESSAZIONE': 'S.IDCESSAZIONE', 'IDCONTRATTODETTAGLIO': 'S.IDCONTRATTODETTAGLIO',
         'IDIMPRESA': 'L.IDIMPRESA', 'IDINPSQUALIFICA1': 'S.IDINPSQUALIFICA1', 'IDINPSQUALIFICA2': 'S.IDINPSQUALIFICA2',
         'IDINPSQUALIFICA3': 'S.IDINPSQUALIFICA3', 'IDINPSTIPOCONTRIBUZIONE': 'S.IDINPSTIPOCONTRIBUZIONE',
         'IDLAVORATORE': 'S.IDLAVORATORE', 'IDLIVELLO': 'S.IDLIVELLO', 'NOME': 'P.NOME'}),
    'VIEW_POSIZIONESUBORDINATO': (
        'POSIZIONESUBORDINATO S JOIN POSIZIONELAVORATORE L ON L.IDPOSIZIONE = S.IDPOSIZIONE'
        ' LEFT JOIN INPS_QUALIFICA1 Q1 ON Q1.IDINPSQUALIFICA1 = S.IDINPSQUALIFICA1'
        ' LEFT JOIN INPS_QUALIFICA2 Q2 ON Q2.IDINPSQUALIFICA2 = S.IDINPSQUALIFICA2'
        ' LEFT JOIN INPS_QUALIFICA3 Q3 ON Q3.IDINPSQUALIFICA3 = S.IDINPSQUALIFICA3'
        ' LEFT JOIN INPS_TIPOCONTRIBUZIONE TC ON TC.IDINPSQUALIFICA1 = S.IDINPSQUALIFICA1'
        ' AND TC.IDINPSTIPOCONTRIBUZIONE = S.IDINPSTIPOCONTRIBUZIONE'
        ' LEFT JOIN TIPOCALCOLO T ON T.IDTIPOCALCOLO = S.IDTIPOCALCOLO',
        {'ANNORIFERIMENTO': 'L.ANNORIFERIMENTO', 'IDINPSQUALIFICA1': 'S.IDINPSQUALIFICA1',
         'IDINPSQUALIFICA2': 'S.IDINPSQUALIFICA2', 'IDINPSQUALIFICA3': 'S.IDINPSQUALIFICA3',
         'IDINPSTIPOCONTRIBUZIONE': 'S.IDINPSTIPOCONTRIBUZIONE', 'IDLIVELLO': 'S.IDLIVELLO', 'IDPOSIZIONE': 'S.IDPOSIZIONE',
         'IDTIPOCALCOLO': 'S.IDTIPOCALCOLO', 'MATRICOLAINPS': 'L.MATRICOLAINPS', 'MESERIFERIMENTO': 'L.MESERIFERIMENTO',
         'PARTTIMECONTRATTO': 'S.PARTTIMECONTRATTO', 'PARTTIMEORARIO': 'S.PARTTIMEORARIO', 'QUALIFICA1': 'Q1.DESCRIZIONE',
         'QUALIFICA2': 'Q2.DESCRIZIONE', 'QUALIFICA3': 'Q3.DESCRIZIONE', 'TIPOCALCOLO': 'T.DESCRIZIONE',
         'TIPOCONTRIBUZIONE': 'TC.DESCRIZIONE'})}
FIREBIRD_ADAPTER = 'org.apache.cayenne.dba.firebird.FirebirdAdapter'
DS_FACTORY = 'it.galrodor.paghe.sql.MyDataSourceFactory'
NS = 'http://cayenne.apache.org/schema/10/'
XSI = 'http://www.w3.org/2001/XMLSchema-instance'

JAVA_TYPES = {  # simple name -> (full java type, jdbc type, firebird type)
    'String': ('java.lang.String', 'VARCHAR', None),
    'Short': ('java.lang.Short', 'SMALLINT', 'SMALLINT'),
    'Integer': ('java.lang.Integer', 'INTEGER', 'INTEGER'),
    'Long': ('java.lang.Long', 'BIGINT', 'BIGINT'),
    'BigDecimal': ('java.math.BigDecimal', 'DECIMAL', 'DECIMAL(18,6)'),
    'Float': ('java.lang.Float', 'DOUBLE', 'DOUBLE PRECISION'),
    'Double': ('java.lang.Double', 'DOUBLE', 'DOUBLE PRECISION'),
    'Boolean': ('java.lang.Boolean', 'BOOLEAN', 'BOOLEAN'),
    'Date': ('java.util.Date', 'DATE', 'DATE'),
    'Timestamp': ('java.sql.Timestamp', 'TIMESTAMP', 'TIMESTAMP'),
    'LocalDate': ('java.time.LocalDate', 'DATE', 'DATE'),
    'LocalDateTime': ('java.time.LocalDateTime', 'TIMESTAMP', 'TIMESTAMP'),
    'LocalTime': ('java.time.LocalTime', 'TIME', 'TIME'),
    'byte[]': ('byte[]', 'BLOB', 'BLOB SUB_TYPE BINARY'),
}
LONG_TEXT = re.compile(r'^(note\d*|note[a-z]+|[a-z]*testo|xml|html|json|valore)$')
ROW_LIMIT = 60000  # Firebird row size is 64K bytes; UTF8 takes 4 bytes a character


def table_name(cls):
    return re.sub(r'(?<=[a-z0-9])(?=[A-Z])', '_', cls).upper()


def parse_entity(path, pkg):
    src = open(path, encoding='utf-8', errors='replace').read()
    cls = os.path.basename(path)[1:-5]
    imports = dict((m.group(2), m.group(1) + m.group(2)) for m in re.finditer(r'^import\s+([\w.]+\.)(\w+)\s*;', src, re.M))
    pks = re.findall(r'static\s+final\s+String\s+\w+_PK_COLUMN\s*=\s*"(\w+)"', src)
    attrs, rels = [], []
    for m in re.finditer(r'PropertyFactory\.create(\w+)\(\s*"(\w+)"\s*,\s*([\w.\[\]]+)\.class', src):
        kind, name, typ = m.groups()
        if kind in ('Entity', 'List'):
            if '.' in typ:
                tpkg, tcls = typ.rsplit('.', 1)
            else:
                full = imports.get(typ, '%s.%s.%s' % (BASE_PKG, pkg, typ))
                tpkg, tcls = full.rsplit('.', 1)
            rels.append({'name': name, 'many': kind == 'List', 'tpkg': tpkg.rsplit('.', 1)[-1], 'tcls': tcls})
        else:
            simple = typ.rsplit('.', 1)[-1]
            if simple not in JAVA_TYPES:
                sys.exit('unknown type %s in %s' % (typ, path))
            attrs.append({'name': name, 'type': simple, 'col': COLUMN_OF.get((cls, name), name.upper())})
    return {'cls': cls, 'pkg': pkg, 'pks': pks, 'attrs': attrs, 'rels': rels, 'src': src}


def sql_tables():
    """Table names that the code's raw SQL uses."""
    names = set()
    for f in glob.glob(os.path.join(ROOT, 'src/main/java/**/*.java'), recursive=True):
        s = open(f, encoding='utf-8', errors='replace').read()
        for m in re.finditer(r'(?i)\b(?:FROM|JOIN|UPDATE|INTO|TABLE)\s+([A-Z][A-Z0-9_]*)\b', s):
            names.add(m.group(1).upper())  # Firebird folds unquoted names to upper case
    return names


def load():
    ents = {}
    for pkg, mapname, node, db in MAPS:
        for path in sorted(glob.glob(os.path.join(LOGIC, pkg, 'auto', '_*.java'))):
            if path.endswith('Map.java') and re.search(r'class _\w+Map\s*\{', open(path).read()):
                continue
            e = parse_entity(path, pkg)
            e.update(map=mapname, db=db, sub=os.path.exists(os.path.join(LOGIC, pkg, e['cls'] + '.java')))
            ents[(pkg, e['cls'])] = e
    used = sql_tables()
    byname = {}
    for e in ents.values():
        byname.setdefault(e['cls'], []).append(e)
    for e in ents.values():
        t = table_name(e['cls'])
        alt = [n for n in used if n.replace('_', '') == t.replace('_', '') and n != t]
        if t not in used and len(alt) == 1:
            t = alt[0]
        e['table'] = t
        e['objname'] = e['cls']
        if len([o for o in byname[e['cls']] if o['sub']]) > 1 and e['pkg'] in DUP_PREFIX:
            e['objname'] = DUP_PREFIX[e['pkg']] + e['cls']
        cols = [a['col'] for a in e['attrs']]
        pks = [p for p in e['pks'] if p in cols] or e['pks']
        own = 'ID' + e['cls'].upper()
        if pks and own in cols and own not in pks and all(p != own for p in pks) and any(
                o['cls'] != e['cls'] and o['pks'] == [p] for p in pks for o in ents.values()):
            pks = pks + [own]  # PK named after a parent only (IDIMPRESA of SEDEIMPRESA): add its own id
        if not pks:
            pks = [own] if own in cols else [c for c in cols if c.startswith('ID')][:1]
        e['pkcols'] = pks
        e['cols'] = cols
        e['hidden'] = dict((p, 'Integer') for p in pks if p not in cols)  # PK without an attribute
        e['hidden'].update((c, t) for c, t in EXTRA_COLUMNS.get(t, []) if c not in cols)
    return ents


def target_of(ents, r):
    return ents.get((r['tpkg'], r['tcls']))


def to_one_joins(e, r, t):
    cols = set(e['cols'])
    tpk = t['pkcols']
    base = re.sub(r'_\d+$', '', r['name'][2:] if r['name'].startswith('to') else r['name']).upper()
    if FK_COLUMN.get((e['cls'], r['name'])) in cols and len(tpk) == 1:
        return [(FK_COLUMN[(e['cls'], r['name'])], tpk[0])]
    n = re.search(r'\d+$', r['name'])
    if n and all(p + n.group() in cols for p in tpk):  # toPersonafisica1/2: IDANAGRAFICA1/2 of PARENTELA
        return [(p + n.group(), p) for p in tpk]
    # a key part named after the target beside the entity's own (CULAVRECORD.ANNOCURECORD for CURECORD.ANNO)
    named = {p: [c for c in e['pkcols'] if c.startswith(p) and len(c) - len(p) >= 3 and c[len(p):] in base] for p in tpk}
    if t is not e and all(p in cols for p in tpk) and not any(named.values()):
        return [(p, p) for p in tpk]
    joins = []
    for p in tpk:
        cand = ['ID' + base, base + p[2:]] if p.startswith('ID') else []
        found = named[p] or [c for c in cand if c in cols and c not in (j[0] for j in joins)]  # one key part a column
        if not found:  # e.g. ASSUNZIONEIDPOSIZIONE for toAssunzionePosizione
            found = [c for c in cols if c != p and c.endswith(p) and c[:-len(p)] and c[:-len(p)] in base]
        if not found and t is not e and p in cols:
            found = [p]
        if found:
            joins.append((found[0], p))
    if len(tpk) > 1 and joins and all(s == p for s, p in joins) and t is not e:
        # shared parts of a compound key keep their names; a part this table lacks is added as a
        # hidden column (IMPRESA.toAteco: IDATECO and ATECOVERSIONE of ISTAT_ATECO)
        done = set(j[1] for j in joins)
        joins += [(p, p) for p in tpk if p not in done]
        e['hidden'].update((p, 'Integer') for p in tpk if p not in done and p not in cols)
    return joins


def hidden_fk(e, r, t, pkcols, alt):
    """The FK columns that Cayenne keeps off the ObjEntity: added to the DbEntity (and the DDL) only."""
    joins = []
    for i, p in enumerate(pkcols):
        col = FK_COLUMN.get((e['cls'], r['name']), p if t is not e else alt)
        if col in e['cols'] or col in e['hidden']:
            col = alt if len(pkcols) == 1 else '%s_%d' % (alt, i + 1)
        if col in e['cols']:
            return []
        ptype = [a['type'] for a in t['attrs'] if a['col'] == p]
        e['hidden'].setdefault(col, ptype[0] if ptype else 'Integer')
        joins.append((col, p))
    return joins


def sets_id_from(e, t):
    """True when e's class code sets its id from t's (impresa.setIdimpresa(anag.getIdanagrafica()))."""
    path = os.path.join(LOGIC, e['pkg'], e['cls'] + '.java')
    src = open(path, encoding='utf-8', errors='replace').read() if os.path.exists(path) else ''
    pat = r'(?i)\.setId%s\(\s*\w+\.getId%s\(\)\s*\)' % (e['pkcols'][0][2:], t['pkcols'][0][2:])
    return e['pkcols'][0].startswith('ID') and t['pkcols'][0].startswith('ID') and re.search(pat, src) is not None


def resolve(ents):
    unresolved = []
    for e in ents.values():
        for r in e['rels']:
            t = target_of(ents, r)
            r['target'] = t
            r['joins'] = []
            if t is None:
                unresolved.append('%s.%s -> %s (no _%s)' % (e['cls'], r['name'], r['tcls'], r['tcls']))
                continue
            if not r['many']:
                r['joins'] = to_one_joins(e, r, t)
    for e in ents.values():  # a to-one with no FK column here is the reverse of the target's to-one
        for r in e['rels']:
            t = r['target']
            if t is not None and not r['many'] and not r['joins']:
                back = [b for b in t['rels'] if not b['many'] and b['target'] is e and t is not e]
                e_dep = len(back) == 1 and (sets_id_from(e, t) or (e['cls'], r['name']) in SHARED_KEY)
                dep = len(back) == 1 and not back[0]['joins'] and len(e['pkcols']) == len(t['pkcols']) == 1 and (
                    e_dep or sets_id_from(t, e) or (t['cls'], back[0]['name']) in SHARED_KEY)
                if dep:  # both sides without FK and one takes its id from the other: shared primary key
                    r['joins'] = [(e['pkcols'][0], t['pkcols'][0])]
                    back[0]['joins'] = [(t['pkcols'][0], e['pkcols'][0])]
                    (back[0] if e_dep else r)['shared_dep'] = True
                elif len(back) == 1 and all(j[1] in e['pkcols'] for j in back[0]['joins']) and back[0]['joins']:
                    r['joins'] = [(j[1], j[0]) for j in back[0]['joins']]
                else:
                    r['joins'] = hidden_fk(e, r, t, t['pkcols'], 'ID' + r['name'][2:].upper())
    for e in ents.values():
        for r in e['rels']:
            t = r['target']
            if t is None or not r['many']:
                continue
            back = [b for b in t['rels'] if not b['many'] and b['target'] is e and b['joins']]
            if len(back) > 1:
                digit = ''.join(re.findall(r'\d', r['name']))
                best = [b for b in back if digit and ''.join(re.findall(r'\d', b['name'])) == digit]
                best = best or [b for b in back if b['name'].lower().rstrip('_0123456789') == 'to' + e['cls'].lower()]
                best = best or [b for b in back if b['name'].lower().startswith('to' + e['cls'].lower()) and  # pfresidenzaArray
                                b['name'][2 + len(e['cls']):].lower() in r['name'].lower()]
                best = best or [b for b in back if [j[1] for j in b['joins']] == e['pkcols']]
                back = best[:1] or back[:1]
            if back:
                r['joins'] = [(j[1], j[0]) for j in back[0]['joins']]
            else:
                r['joins'] = [(p, p) for p in e['pkcols'] if p in t['cols'] and t is not e]
                if not r['joins']:
                    r['joins'] = [(j[1], j[0]) for j in hidden_fk(t, r, e, e['pkcols'], 'ID' + e['cls'].upper() + '_' + r['name'].upper())]
    for e in ents.values():
        for r in e['rels']:
            if r['target'] is not None and not r['joins']:
                unresolved.append('%s.%s -> %s (no join column)' % (e['cls'], r['name'], r['tcls']))
            t = r['target']
            r['dep'] = r.get('shared_dep', False)
            if t is not None and r['joins'] and t is not e:  # across maps too (IMPRESA -> IMPRESA_CONTRATTO)
                src = [j[0] for j in r['joins']]
                dst = [j[1] for j in r['joins']]
                if set(src) <= set(e['pkcols']) and set(dst) <= set(t['pkcols']) and set(src) == set(e['pkcols']):
                    if len(t['pkcols']) > len(e['pkcols']):
                        r['dep'] = True
                    elif len(t['pkcols']) == len(e['pkcols']) == 1 and src[0] == dst[0] == 'ID' + e['cls'].upper():
                        r['dep'] = True
    shared_pk_dependents(ents)
    one_to_one_masters(ents)
    key_types(ents)
    return unresolved


def one_to_one_masters(ents):
    """Two entities keyed alike and joined key to key are a master and its dependent. On commit Cayenne
    copies the key from source to target along a relationship marked toDependentPK and from target to
    source along any other: an unmarked master -> dependent relationship (POSIZIONESUBORDINATO.toTfrMese,
    the to-many POSIZIONELAVORATORE.posizionesubordinatoArray) writes the dependent's key over the
    master's. The master is the side that a marked relationship of the pair says; else the side that
    is itself the dependent of another entity over that key while the other side is not (DATOPARTICOLARE,
    dependent of DATORETRIBUTIVO, for CONTRATTORIALLINEAMENTO). Every master -> dependent relationship
    is then marked, and none the other way."""
    pairs = {}
    for e in sorted(ents.values(), key=lambda e: (e['pkg'], e['cls'])):
        for r in e['rels']:
            t = r['target']
            if t is not None and t is not e and r['joins'] and len(e['pkcols']) == len(t['pkcols']) and \
                    set(j[0] for j in r['joins']) == set(e['pkcols']) and set(j[1] for j in r['joins']) == set(t['pkcols']):
                pairs.setdefault(tuple(sorted((e['table'], t['table']))), []).append((e, r))
    masters = {}
    for k, rels in pairs.items():
        marked = set(e['table'] for e, r in rels if r['dep'])
        if len(marked) == 1:
            masters[k] = marked.pop()
    changed = True
    while changed:  # a dependent found this way can be the master of the next pair (TFR_MESE)
        changed = False
        dependents = set(t for k, m in masters.items() for t in k if t != m)
        for k in pairs:
            if k not in masters and (k[0] in dependents) != (k[1] in dependents):
                masters[k] = k[0] if k[0] in dependents else k[1]
                changed = True
    for k, m in masters.items():
        for e, r in pairs[k]:
            r['dep'] = e['table'] == m


def key_types(ents):
    """A column that no attribute holds takes the type of the column it is joined to: a hidden FK that of
    the key it points to (INPS_SETTORE_CONTRATTO.IDINPSCONTRATTO: the VARCHAR of INPS_CONTRATTO), a hidden
    key that of the FK attributes pointing to it. Cayenne builds the target's ObjectId from the FK values
    as read: a value of another type finds no object (a hollow one instead)."""
    def col_type(e, col):
        return next((a['type'] for a in e['attrs'] if a['col'] == col), None) or e['hidden'].get(col)
    typed = set()
    # relationships within a map first: across maps a key only takes a type no map-mate gave it
    for same_map in (True, False):
        for e in sorted(ents.values(), key=lambda e: (e['pkg'], e['cls'])):
            for r in e['rels']:
                t = r['target']
                if t is None or (t['map'] == e['map']) != same_map:
                    continue
                fk, key = (t, e) if r['many'] else (e, t)
                for s, d in r['joins']:
                    fcol, kcol = (d, s) if r['many'] else (s, d)
                    if fcol in fk['hidden'] and (key is not fk or kcol != fcol) and kcol not in key['hidden']:
                        fk['hidden'][fcol] = col_type(key, kcol)
                    elif kcol in key['hidden'] and fcol not in fk['hidden'] and (key['table'], kcol) not in typed:
                        key['hidden'][kcol] = col_type(fk, fcol)
                        typed.add((key['table'], kcol))


def shared_pk_dependents(ents):
    """An entity that its own class creates (newObject) and links to its master through a to-one joined
    PK to PK (persona.setToAnagrafica(anag), bonus.setToDatoparticolare(dato)) takes the master's id: the
    master's side gets toDependentPK, so Cayenne copies the id into the new row; a db-relationship is
    added on the master when it has none back."""
    for e in sorted(ents.values(), key=lambda e: (e['pkg'], e['cls'])):
        path = os.path.join(LOGIC, e['pkg'], e['cls'] + '.java')
        src = open(path, encoding='utf-8', errors='replace').read() if os.path.exists(path) else ''
        if not re.search(r'newObject\(\s*(%s\.class|"%s")' % (e['cls'], e['cls']), src):
            continue
        for r in e['rels']:
            t = r['target']
            if r['many'] or r['dep'] or t is None or t is e or t['map'] != e['map'] or len(e['pkcols']) != 1 \
                    or len(t['pkcols']) != 1 or r['joins'] != [(e['pkcols'][0], t['pkcols'][0])] \
                    or not re.search(r'\.set%s%s\(' % (r['name'][0].upper(), r['name'][1:]), src):
                continue
            back = [b for b in t['rels'] if not b['many'] and b['target'] is e and b['joins'] == [(t['pkcols'][0], e['pkcols'][0])]]
            if any(b['dep'] for b in back):
                continue
            if not back:
                names = set(b['name'] for b in t['rels'])
                name = 'to' + e['cls'] if 'to' + e['cls'] not in names else 'to' + e['cls'] + 'Dep'
                back = [{'name': name, 'many': False, 'target': e, 'tcls': e['cls'], 'db_only': True,
                         'joins': [(t['pkcols'][0], e['pkcols'][0])]}]
                t['rels'].append(back[0])
            back[0]['dep'] = True


def string_len(e, a):
    return 1000 if LONG_TEXT.match(a['name']) else 255


def db_columns(e):
    """(column, attribute) for every column of the table: the attributes, then the hidden FKs."""
    return [(a['col'], a) for a in e['attrs']] + [(c, {'name': c.lower(), 'type': t, 'col': c}) for c, t in sorted(e['hidden'].items())]


def db_type(e, a):
    full, jdbc, fb = JAVA_TYPES[a['type']]
    if a['type'] == 'String':
        n = e['strlen'].get(a['name'], 255)
        return full, jdbc, n, 'VARCHAR(%d)' % n
    return full, jdbc, None, fb


def size_strings(e):
    strs = [a for a in e['attrs'] if a['type'] == 'String']
    lens = dict((a['name'], string_len(e, a)) for a in strs)
    other = 16 * (len(e['attrs']) - len(strs)) + 1024 * len(e['hidden'])
    while sum(4 * n + 2 for n in lens.values()) + other > ROW_LIMIT:
        k = max(lens, key=lens.get)
        lens[k] = max(40, lens[k] * 2 // 3)
    e['strlen'] = lens


def x(s):
    return quoteattr(s)


def write_map(mapname, ents, queries):
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<data-map xmlns="%smodelMap"' % NS,
           '\t xmlns:xsi="%s"' % XSI,
           '\t xsi:schemaLocation="%smodelMap %smodelMap.xsd"' % (NS, NS),
           '\t project-version="10">']
    out.append('\t<property name="defaultPackage" value="%s"/>' % ents[0]['javapkg'] if ents else '')
    for e in ents:
        out.append('\t<db-entity name=%s>' % x(e['table']))
        for col, a in db_columns(e):
            full, jdbc, length, fb = db_type(e, a)
            # Cayenne requires a to-one whose FK columns are all mandatory; the code sets key columns that
            # an attribute holds by value alone (Contrattodettagliovoce.create, CedolinoElemento.create,
            # TfrMese for its position): only a key no attribute holds is mandatory (the DDL keeps NOT NULL)
            extra = ' isPrimaryKey="true"' if a['col'] in e['pkcols'] else ''
            extra += ' isMandatory="true"' if a['col'] in e['pkcols'] and a['col'] in e['hidden'] else ''
            if jdbc == 'DECIMAL':
                extra += ' length="18" scale="6"'
            elif length:
                extra += ' length="%d"' % length
            out.append('\t\t<db-attribute name=%s type="%s"%s/>' % (x(a['col']), jdbc, extra))
        out.append('\t</db-entity>')
    for e in ents:
        if not e['sub']:  # Cayenne loads every ObjEntity class at startup: no class, no ObjEntity
            continue
        cn = '%s.%s.%s' % (BASE_PKG, e['pkg'], e['cls'])
        out.append('\t<obj-entity name=%s className=%s dbEntityName=%s>' % (x(e['objname']), x(cn), x(e['table'])))
        for a in e['attrs']:
            out.append('\t\t<obj-attribute name=%s type="%s" db-attribute-path=%s/>' % (x(a['name']), JAVA_TYPES[a['type']][0], x(a['col'])))
        out.append('\t</obj-entity>')
    for e in ents:
        for r in e['rels']:
            if r['joins']:
                out.append('\t<db-relationship name=%s source=%s target=%s toDependentPK="%s" toMany="%s">' % (
                    x(r['name']), x(e['table']), x(r['target']['table']), str(r['dep']).lower(), str(r['many']).lower()))
                for s, t in r['joins']:
                    out.append('\t\t<db-attribute-pair source=%s target=%s/>' % (x(s), x(t)))
                out.append('\t</db-relationship>')
    for e in ents:
        for r in e['rels']:
            if r['joins'] and e['sub'] and r['target']['sub'] and not r.get('db_only'):
                # dependents go with their master: nullifying their key is no choice, and the code often
                # deletes them first (Cuimpresa.delete: deleted workers left in cuLavoratoreArray); the
                # code deletes what else hangs on an object itself, committing as it goes, and the lists
                # still hold those rows, committed and detached: a rule on them fails (Datoretributivo.
                # delete: its cedolinoElementoArray; Impresa.delete: its scadenzaArray)
                rule = ' deleteRule="Cascade"' if r['many'] and r['dep'] else ''
                out.append('\t<obj-relationship name=%s source=%s target=%s%s db-relationship-path=%s/>' % (
                    x(r['name']), x(e['objname']), x(r['target']['objname']), rule, x(r['name'])))
    for qname, root in queries:
        out.append('\t<query name=%s type="SelectQuery" root="obj-entity" root-name=%s/>' % (x(qname), x(root)))
    out.append('</data-map>')
    with open(os.path.join(CONF, mapname + '.map.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(l for l in out if l) + '\n')


def map_queries(pkg, mapname, ents):
    """Named selects that the generated _XMap class runs: (query name, root ObjEntity)."""
    path = os.path.join(LOGIC, pkg, 'auto', '_%s.java' % mapname)
    if not os.path.exists(path):
        return [], []
    src = open(path, encoding='utf-8').read()
    consts = dict(re.findall(r'static\s+final\s+String\s+(\w+)\s*=\s*"(\w+)"', src))
    found, missing = [], []
    for ref, cls in re.findall(r'MappedSelect\.query\(\s*("?\w+"?)\s*,\s*(\w+)\.class', src):
        qname = ref.strip('"') if ref.startswith('"') else consts.get(ref)
        e = ents.get((pkg, cls))
        e = e if e and e['sub'] else None
        (found if e else missing).append((qname, e['objname'] if e else cls))
    return sorted(set(found)), sorted(set(missing))


def write_domain():
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<domain xmlns="%sdomain"' % NS,
           '\t xmlns:xsi="%s"' % XSI,
           '\t xsi:schemaLocation="%sdomain %sdomain.xsd"' % (NS, NS),
           '\t project-version="10">']
    for pkg, mapname, node, db in MAPS:
        out.append('\t<map name="%s"/>' % mapname)
    for pkg, mapname, node, db in MAPS:
        # MyDataSourceFactory builds the data source from DbConfig and the map name (one map a node)
        out.append('\t<node name="%s"\n\t\t factory="%s"\n\t\t adapter="%s">' % (node, DS_FACTORY, FIREBIRD_ADAPTER))
        out.append('\t\t<map-ref name="%s"/>' % mapname)
        # read only by MyDataSourceFactory.logInfo: the real DSN comes from DbConfig
        out.append('\t\t<data-source>\n\t\t\t<driver value="org.firebirdsql.jdbc.FBDriver"/>'
                   '\n\t\t\t<url value="jdbc:firebirdsql://127.0.0.1:3050/%s.fdb"/>\n\t\t</data-source>' % db)
        out.append('\t</node>')
    out.append('</domain>')
    with open(os.path.join(CONF, 'cayenne-MyDomain.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')


def write_ddl(db, ents):
    out = ['-- Schema of %s.fdb, generated by tools/cayenne-gen.py from the Cayenne entities: do not edit.' % db,
           "-- Load with: isql-fb -q -user SYSDBA -password masterkey -i %s.sql localhost:/path/%s.fdb" % (db, db), '']
    tables = set()
    views = []
    for e in sorted(ents, key=lambda e: e['table']):
        if e['table'] in tables:
            continue
        tables.add(e['table'])
        if e['table'] in VIEWS:  # created after the tables it reads
            source, expr = VIEWS[e['table']]
            cols = [col for col, a in db_columns(e)]
            if set(cols) != set(expr):
                sys.exit('%s: the view gives %s, the entity has %s' % (e['table'], sorted(expr), sorted(cols)))
            views.append('CREATE VIEW %s (%s) AS SELECT\n  %s\nFROM %s;' % (
                e['table'], ', '.join(cols), ',\n  '.join(expr[c] for c in cols), source))
            continue
        cols = []
        for col, a in db_columns(e):
            fb = db_type(e, a)[3]
            cols.append('  %s %s%s' % (a['col'], fb, ' NOT NULL' if a['col'] in e['pkcols'] else ''))
        cols.append('  CONSTRAINT PK_%s PRIMARY KEY (%s)' % (e['table'][:28], ', '.join(e['pkcols'])))
        out.append('CREATE TABLE %s (\n%s\n);' % (e['table'], ',\n'.join(cols)))
    if 'DBINFO' not in tables:
        out.append('CREATE TABLE DBINFO (\n  ID SMALLINT NOT NULL,\n  VALORE VARCHAR(1000),\n  DESCRIZIONE VARCHAR(255),\n'
                   '  CONSTRAINT PK_DBINFO PRIMARY KEY (ID)\n);')
    out += views
    # Cayenne's JdbcPkGenerator (used by FirebirdAdapter) takes new ids from this table
    out.append('CREATE TABLE AUTO_PK_SUPPORT (TABLE_NAME CHAR(100) NOT NULL, NEXT_ID BIGINT NOT NULL, PRIMARY KEY(TABLE_NAME));')
    out.append('COMMIT;\n')
    for e in sorted(ents, key=lambda e: e['table']):
        pk = [a for col, a in db_columns(e) if col in e['pkcols']]  # with a key no attribute holds
        if len(pk) == 1 and pk[0]['type'] in ('Short', 'Integer', 'Long') and e['table'] not in VIEWS:
            out.append("INSERT INTO AUTO_PK_SUPPORT (TABLE_NAME, NEXT_ID) VALUES ('%s', 200);" % e['table'])
    out.append("INSERT INTO DBINFO (ID, VALORE) VALUES (1, '%s');" % DB_VERSION[db])
    out.append("INSERT INTO DBINFO (ID, VALORE) VALUES (2, '%s');" % INSTALL_DATE)
    out.append("INSERT INTO DBINFO (ID, VALORE) VALUES (3, '%s');" % INSTALL_DATE)
    out.append("INSERT INTO DBINFO (ID, VALORE) VALUES (4, '%s');" % CLIENT_REQUIRED)
    out.append("INSERT INTO DBINFO (ID, VALORE) VALUES (99, '0');")
    for table, cols, rows in SEED.get(db, []):
        for row in rows:
            out.append('INSERT INTO %s (%s) VALUES (%s);' % (table, cols, ', '.join(
                "'%s'" % v.replace("'", "''") if isinstance(v, str) else str(v) for v in row)))
    out.append('COMMIT;')
    with open(os.path.join(DBDIR, db + '.sql'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')


def main():
    ents = load()
    unresolved = resolve(ents)
    os.makedirs(CONF, exist_ok=True)
    os.makedirs(DBDIR, exist_ok=True)
    write_domain()
    report = []
    for pkg, mapname, node, db in MAPS:
        lst = sorted((e for e in ents.values() if e['pkg'] == pkg), key=lambda e: e['cls'])
        for e in lst:
            e['javapkg'] = '%s.%s' % (BASE_PKG, pkg)
            size_strings(e)
        queries, missing = map_queries(pkg, mapname, ents)
        write_map(mapname, lst, queries)
        write_ddl(db, lst)
        report.append('%s: %d entities, %d named queries%s' % (mapname, len(lst), len(queries),
                      (' (skipped, no entity yet: %s)' % ', '.join('%s/%s' % q for q in missing)) if missing else ''))
        for e in lst:
            if not e['sub']:
                report.append('  no ObjEntity (class %s.%s missing): table %s only' % (pkg, e['cls'], e['table']))
    print('\n'.join(report))
    if unresolved:
        print('relationships left out (%d):' % len(unresolved))
        print('  ' + '\n  '.join(unresolved))


if __name__ == '__main__':
    main()
