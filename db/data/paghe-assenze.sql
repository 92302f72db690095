-- Absences: the categories the code names (Categoriaassenza), an absence kind for holidays, leave and sickness, the
-- options the new-absence dialog lists for sickness, and the pay elements the absence computations write.
-- Categories (Categoriaassenza constants and the ids Cedolino.gestisciAssenza dispatches on)
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (1, 'Permessi');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (2, 'Ferie');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (3, 'Malattia');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (4, 'Infortunio');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (5, 'Maternità e congedi parentali');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (7, 'Cassa integrazione guadagni');
INSERT INTO CATEGORIAASSENZA (IDCATEGORIA, DESCRIZIONE) VALUES (9, 'Altre assenze');
-- Element kind of the sickness lines (Tipoelementoretributivo.TIPOELEMENTO_MALATTIA)
INSERT INTO TIPOELEMENTORETRIBUTIVO (IDTIPOELEMENTO, DESCRIZIONE, NASCOSTO, ORDINAMENTO) VALUES (14, 'Malattia', 0, 14);
-- Absence kinds (Tipoassenza ids): 40 leave taken (Permesso) and 44 holidays (Ferie), seeded with the schema
-- (tools/cayenne-gen.py) without their category, and 50 sickness with the INPS event MAL (Assenza: the sickness kind
-- the computation starts from); IDTIPOELEMENTO the kind of their payslip lines, RETRIBAGGIUNTIVA 1: the days count
-- for the additional monthly pays
UPDATE TIPOASSENZA SET DESCRIZIONE2 = 'Permesso goduto', IDCATEGORIA = 1, IDTIPOELEMENTO = 21, RETRIBAGGIUNTIVA = 1, ORDERID = 40
  WHERE IDTIPOASSENZA = 40;
UPDATE TIPOASSENZA SET DESCRIZIONE2 = 'Ferie', IDCATEGORIA = 2, IDTIPOELEMENTO = 22, RETRIBAGGIUNTIVA = 1, ORDERID = 44
  WHERE IDTIPOASSENZA = 44;
INSERT INTO TIPOASSENZA (IDTIPOASSENZA, DESCRIZIONE, DESCRIZIONE2, IDCATEGORIA, IDINPSEVENTO, IDTIPOELEMENTO, RETRIBAGGIUNTIVA, ORDERID, ATTIVO)
  VALUES (50, 'Malattia', 'Malattia', 3, 'MAL', 14, 1, 50, 1);
-- Sickness options of the new-absence dialog (Assenzaopzione constants): relapse or continuation, hospital stay
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (1, 'Ricaduta o proseguimento');
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (5, 'Ricaduta o proseguimento, integrazione del datore non dovuta');
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (6, 'Ricovero');
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (7, 'Proseguimento di ricovero');
-- Pay elements the absence computations write. IRPEF 1 = taxable, IDENTEPREVIDENZIALE 1 = INPS-contributory,
-- TFR 1 = in the TFR base, INAIL 1 = in the INAIL base. A figurative line (IDTIPOELEMENTO2 3) only shows the days of a
-- monthly-paid worker, paid within the salary; a deduction on the gross pay (IDTIPOELEMENTO2 2, NETTO 0) with a flag 0
-- lowers that base. The sickness computation also writes its daily average pay (RMG) as a comment line (1001, in
-- paghe-parasubordinati.sql).
-- Holidays (Ferie: 2201 a monthly-paid worker, 2203 the others) and leave taken (Permesso: 2101, 2103)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2201, 'Ferie godute', 'Ferie godute', 22, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2203, 'Ferie retribuite', 'Ferie retribuite', 22, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2101, 'Permessi goduti', 'Permessi goduti', 21, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2103, 'Permessi retribuiti', 'Permessi retribuiti', 21, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
-- Sickness (MalattiaCalcolo, MalattiaConfig*): the days off deducted from a monthly salary (1440) or shown (1416),
-- the waiting days the employer pays (1468), the pay recognised for the later days (1451 at 75%, 1452 at 100%),
-- the INPS allowance the employer advances (1469: taxable, not contributory) and the employer's supplement (1470)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1440, 'Assenza per malattia', 'Assenza malattia', 14, 2, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1416, 'Assenza per malattia', 'Assenza malattia', 14, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1468, 'Malattia: carenza a carico del datore', 'Carenza malattia', 14, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1451, 'Malattia: retribuzione riconosciuta al 75%', 'Malattia 75%', 14, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1452, 'Malattia: retribuzione riconosciuta al 100%', 'Malattia 100%', 14, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1469, 'Malattia: indennità Inps anticipata dal datore', 'Indennità Inps malattia', 14, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1470, 'Malattia: integrazione a carico del datore', 'Integrazione malattia', 14, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
-- UniEmens causal of the sickness allowance the employer advances and recovers, with the certificate's number
-- (DrTipocausalecontribagg.MAL_0058, written by MalattieCalcolo)
INSERT INTO DR_TIPOCAUSALECONTRIBAGG (IDCAUSALE, DESCRIZIONE) VALUES ('0058', 'Conguaglio indennità di malattia');
COMMIT;
