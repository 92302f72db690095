-- F24 codes (Agenzia delle Entrate tax codes, INPS contribution causals) that the F24 computation and screens
-- name (F24Calc, Posizioneprevidenziale, TfrLiquidazione): Erario, INPS, Regioni and Enti locali sections.
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (1, '1001', 'Ritenute su retribuzioni, pensioni, trasferte, mensilità aggiuntive e relativo conguaglio');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (2, '1002', 'Ritenute su emolumenti arretrati');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (3, '1012', 'Ritenute su indennità per cessazione di rapporto di lavoro');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (4, '1053', 'Imposta sostitutiva sulle somme erogate per incremento della produttività');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (5, '1067', 'Imposta sostitutiva sulle mance del settore turistico-alberghiero');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (6, '1075', 'Imposta sostitutiva trattenuta dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (7, '1076', 'Imposta sostitutiva trattenuta dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (8, '1605', 'Imposta sostitutiva sulle mance - Regione Siciliana');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (9, '1627', 'Eccedenza di versamenti di ritenute da lavoro dipendente e assimilati');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (10, '1630', 'Interessi pagati dal sostituto d''imposta per la rateizzazione dell''assistenza fiscale');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (11, '1631', 'Somme a titolo di imposte rimborsate dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (12, '1655', 'Recupero da parte dei sostituti d''imposta del credito erogato (art. 1 D.L. 66/2014)');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (13, '1699', 'Recupero da parte dei sostituti d''imposta delle somme erogate');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (14, '1701', 'Credito maturato dai sostituti d''imposta per l''erogazione del trattamento integrativo');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (15, '1703', 'Credito maturato dai sostituti d''imposta per l''erogazione dell''indennità');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (16, '1704', 'Credito maturato dai sostituti d''imposta per l''erogazione della somma (L. 207/2024)');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (17, '1712', 'Acconto dell''imposta sostitutiva sui redditi derivanti dalle rivalutazioni dei fondi per il TFR');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (18, '1713', 'Saldo dell''imposta sostitutiva sui redditi derivanti dalle rivalutazioni dei fondi per il TFR');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (19, '1845', 'Cedolare secca trattenuta dal sostituto d''imposta - assistenza fiscale');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (20, '1846', 'Cedolare secca trattenuta dal sostituto d''imposta - assistenza fiscale');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (21, '1917', 'Imposta sostitutiva sulle mance - Regione Sardegna');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (22, '1918', 'Imposta sostitutiva sulle mance - Regione Valle d''Aosta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (23, '4730', 'IRPEF a saldo trattenuta dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (24, '4731', 'IRPEF acconto prima rata trattenuta dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOERARIO (IDTRIBUTO, TRIBUTO, DESCRIZIONE) VALUES (25, '6781', 'Utilizzo in compensazione del versamento in eccesso dell''acconto sulla rivalutazione del TFR');
-- INPS causals: DM10 for employees, CXX/C10 for collaborators (Gestione separata)
INSERT INTO F24_CAUSALEINPS (CAUSALE, DESCRIZIONE) VALUES ('DM10', 'Contributi dovuti dai datori di lavoro (denuncia mensile)');
INSERT INTO F24_CAUSALEINPS (CAUSALE, DESCRIZIONE) VALUES ('CXX', 'Contributi Gestione separata - collaboratori');
INSERT INTO F24_CAUSALEINPS (CAUSALE, DESCRIZIONE) VALUES ('C10', 'Contributi Gestione separata - collaboratori con aliquota ridotta');
-- Regional IRPEF surtax
INSERT INTO F24_TRIBUTOREGIONE (TRIBUTO, DESCRIZIONE) VALUES ('3802', 'Addizionale regionale all''IRPEF trattenuta dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOREGIONE (TRIBUTO, DESCRIZIONE) VALUES ('3803', 'Addizionale regionale all''IRPEF trattenuta dal sostituto d''imposta - assistenza fiscale');
INSERT INTO F24_TRIBUTOREGIONE (TRIBUTO, DESCRIZIONE) VALUES ('3796', 'Addizionale regionale all''IRPEF - somme rimborsate dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOREGIONE (TRIBUTO, DESCRIZIONE) VALUES ('3790', 'Addizionale regionale all''IRPEF - interessi per rateizzazione dell''assistenza fiscale');
-- Municipal IRPEF surtax
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3847', 'Addizionale comunale all''IRPEF trattenuta dal sostituto d''imposta - acconto');
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3848', 'Addizionale comunale all''IRPEF trattenuta dal sostituto d''imposta - saldo');
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3845', 'Addizionale comunale all''IRPEF - assistenza fiscale - acconto');
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3846', 'Addizionale comunale all''IRPEF - assistenza fiscale - saldo');
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3797', 'Addizionale comunale all''IRPEF - somme rimborsate dal sostituto d''imposta');
INSERT INTO F24_TRIBUTOENTELOCALE (TRIBUTO, DESCRIZIONE) VALUES ('3795', 'Addizionale comunale all''IRPEF - interessi per rateizzazione dell''assistenza fiscale');
COMMIT;
