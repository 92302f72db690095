-- Absences: the categories the code names (Categoriaassenza), an absence kind for each (holidays, leave, sickness,
-- injury, maternity, wage supplementation, strike), the options the new-absence dialog lists, and the pay elements the
-- absence computations write.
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
-- lowers that base. The TFR base of a month of sickness, injury, maternity or wage supplementation is the pay the worker
-- would have had (art. 2120 c. 3 c.c.): the days off (deducted, or shown for a worker not monthly-paid) stay in it
-- (TFR 1), what the employer pays for them and the allowances do not add to it (TFR 0). The sickness computation also writes its daily average pay (RMG) as a comment line (1001, in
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
  VALUES (1440, 'Assenza per malattia', 'Assenza malattia', 14, 2, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1416, 'Assenza per malattia', 'Assenza malattia', 14, 3, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1468, 'Malattia: carenza a carico del datore', 'Carenza malattia', 14, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1451, 'Malattia: retribuzione riconosciuta al 75%', 'Malattia 75%', 14, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1452, 'Malattia: retribuzione riconosciuta al 100%', 'Malattia 100%', 14, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1469, 'Malattia: indennità Inps anticipata dal datore', 'Indennità Inps malattia', 14, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1470, 'Malattia: integrazione a carico del datore', 'Integrazione malattia', 14, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
-- Element kinds of the injury, maternity and wage supplementation lines (Tipoelementoretributivo constants)
INSERT INTO TIPOELEMENTORETRIBUTIVO (IDTIPOELEMENTO, DESCRIZIONE, NASCOSTO, ORDINAMENTO) VALUES (15, 'Maternità', 0, 15);
INSERT INTO TIPOELEMENTORETRIBUTIVO (IDTIPOELEMENTO, DESCRIZIONE, NASCOSTO, ORDINAMENTO) VALUES (16, 'Infortunio', 0, 16);
INSERT INTO TIPOELEMENTORETRIBUTIVO (IDTIPOELEMENTO, DESCRIZIONE, NASCOSTO, ORDINAMENTO) VALUES (17, 'Cassa integrazione guadagni', 0, 17);
-- Absence kinds of the other categories: 58 injury at work (event INF; Assenza.isInfInferiore7Gg), 3 maternity leave
-- (event MA1; Assenza.isAncheParzialmenteIntegrata), counted for the 13th month (art. 22 c. 3 D.Lgs. 151/2001), 70
-- ordinary wage supplementation (event CGO, authorised), 65 strike (Altro: Sciopero; Assenza._isNoFigurativoNoRetribuzione)
INSERT INTO TIPOASSENZA (IDTIPOASSENZA, DESCRIZIONE, DESCRIZIONE2, IDCATEGORIA, IDINPSEVENTO, IDTIPOELEMENTO, ORDERID, ATTIVO)
  VALUES (58, 'Infortunio', 'Infortunio sul lavoro', 4, 'INF', 16, 58, 1);
INSERT INTO TIPOASSENZA (IDTIPOASSENZA, DESCRIZIONE, DESCRIZIONE2, IDCATEGORIA, IDINPSEVENTO, IDTIPOELEMENTO, RETRIBAGGIUNTIVA, ORDERID, ATTIVO)
  VALUES (3, 'Congedo di maternità', 'Maternità', 5, 'MA1', 15, 1, 3, 1);
INSERT INTO TIPOASSENZA (IDTIPOASSENZA, DESCRIZIONE, DESCRIZIONE2, IDCATEGORIA, IDINPSEVENTO, IDTIPOELEMENTO, ORDERID, ATTIVO)
  VALUES (70, 'Cassa integrazione ordinaria', 'CIGO', 7, 'CGO', 17, 70, 1);
INSERT INTO TIPOASSENZA (IDTIPOASSENZA, DESCRIZIONE, DESCRIZIONE2, IDCATEGORIA, IDTIPOELEMENTO, ORDERID, ATTIVO)
  VALUES (65, 'Sciopero', 'Sciopero', 9, 24, 65, 1);
-- Options of the new-absence dialog for an injury and a wage supplementation (Assenzaopzione constants): the allowance
-- paid by INAIL or INPS directly, not advanced by the employer
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (10, 'Pagamento diretto Inps');
INSERT INTO ASSENZAOPZIONE (IDOPZIONE, DESCRIZIONE) VALUES (17, 'Pagamento diretto Inail');
-- Injury (InfortunioCalcolo, InfortunioConfigConIntegraz60/100, InfortunioPeriodi): the days off (1601 deducted from a
-- monthly salary, 1602 shown), the day of the injury the employer pays in full (1603) and the next 3 at 60% (1604) or
-- 100% (1605) (art. 73 DPR 1124/1965), the INAIL allowance the employer advances (1613 at 60%, 1615 at 75%: taxable, not
-- contributory) or INAIL pays directly (1616, 1618: shown), the employer's supplement (1617)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1601, 'Assenza per infortunio', 'Assenza infortunio', 16, 2, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1602, 'Assenza per infortunio', 'Assenza infortunio', 16, 3, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1603, 'Infortunio: giorno dell''evento a carico del datore', 'Infortunio primo giorno', 16, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1604, 'Infortunio: carenza al 60% a carico del datore', 'Carenza infortunio 60%', 16, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1605, 'Infortunio: carenza al 100% a carico del datore', 'Carenza infortunio 100%', 16, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1613, 'Infortunio: indennità Inail al 60% anticipata dal datore', 'Indennità Inail 60%', 16, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1615, 'Infortunio: indennità Inail al 75% anticipata dal datore', 'Indennità Inail 75%', 16, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1616, 'Infortunio: indennità Inail al 60% pagata dall''Inail', 'Indennità Inail 60% diretta', 16, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1618, 'Infortunio: indennità Inail al 75% pagata dall''Inail', 'Indennità Inail 75% diretta', 16, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1617, 'Infortunio: integrazione a carico del datore', 'Integrazione infortunio', 16, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
-- Maternity leave (MA1_MaternitaObbligatoria): the days off (1550 deducted, 1551 shown), the INPS allowance the employer
-- advances (1552: taxable; its contributions are figurative), the employer's supplement (1553)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1550, 'Assenza per maternità', 'Assenza maternità', 15, 2, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1551, 'Assenza per maternità', 'Assenza maternità', 15, 3, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1552, 'Maternità: indennità Inps anticipata dal datore', 'Indennità Inps maternità', 15, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1553, 'Maternità: integrazione a carico del datore', 'Integrazione maternità', 15, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
-- Ordinary wage supplementation (CIGO_Giornate): the days off (1701 deducted, 1702 shown) and the allowance the employer
-- advances (1703: taxable; its contributions are figurative)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1701, 'Assenza per cassa integrazione', 'Assenza CIG', 17, 2, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1702, 'Assenza per cassa integrazione', 'Assenza CIG', 17, 3, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1703, 'Cassa integrazione: integrazione salariale anticipata dal datore', 'Integrazione salariale', 17, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0);
-- Strike (Sciopero): the hours or days off, unpaid, in no base (2401 deducted from a monthly salary, 2405 shown)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2401, 'Sciopero', 'Sciopero', 24, 2, 0, 0, 0, 0, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (2405, 'Sciopero', 'Sciopero', 24, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0);
-- UniEmens causal of the sickness allowance the employer advances and recovers, with the certificate's number
-- (DrTipocausalecontribagg.MAL_0058, written by MalattieCalcolo)
INSERT INTO DR_TIPOCAUSALECONTRIBAGG (IDCAUSALE, DESCRIZIONE) VALUES ('0058', 'Conguaglio indennità di malattia');
COMMIT;
