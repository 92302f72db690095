-- Reference data of the monthly flows. UniEmens composition type ('CP', the default of the new-declaration
-- dialogs).
INSERT INTO TIPOUNIEMENS (IDTIPOCOMPOSIZIONE, DESCRIZIONE) VALUES ('CP', 'Completa');
-- UniEmens event codes (INPS) that the absences and the UniEmens export name; ATTIVO 1 lists them
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('MAL', 'Malattia', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('INF', 'Infortunio', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('DON', 'Donazione sangue', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('DMO', 'Donazione midollo osseo', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('MA1', 'Congedo di maternità', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('CGO', 'Cassa integrazione guadagni ordinaria', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('CGS', 'Cassa integrazione guadagni straordinaria', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('CGD', 'Cassa integrazione guadagni in deroga', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('SOL', 'Contratto di solidarietà', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('COR', 'Cassa integrazione ordinaria non ancora autorizzata', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('CSR', 'Cassa integrazione straordinaria non ancora autorizzata', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('CDR', 'Cassa integrazione in deroga non ancora autorizzata', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('SLR', 'Contratto di solidarietà non ancora autorizzato', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('AOR', 'Assegno di integrazione salariale del FIS', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('ASO', 'Assegno di solidarietà del FIS', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('AOA', 'Assegno ordinario FSBA', 1, 0);
INSERT INTO INPS_EVENTO (IDINPSEVENTO, DESCRIZIONE, ATTIVO, COPERTURA) VALUES ('ASA', 'Assegno di solidarietà FSBA', 1, 0);
-- Social security body of the ENPAIA flow (Altri flussi reads it by its description)
INSERT INTO CO_ENTEPREVIDENZIALE (IDENTEPREVIDENZIALE, DESCRIZIONE) VALUES (6, 'ENPAIA');
-- UniEmens company declaration: TrattQuotaLav, 'S' the default of a new declaration (Denunciaaziendale.create)
INSERT INTO DA_TRATTQUOTALAV (IDTRATTQUOTALAV, DESCRIZIONE) VALUES ('S', 'Quota a carico del lavoratore trattenuta');
INSERT INTO DA_TRATTQUOTALAV (IDTRATTQUOTALAV, DESCRIZIONE) VALUES ('N', 'Quota a carico del lavoratore non trattenuta');
-- DMAG company type: 55, the single referent the agricultural screens name (DmagTipoditta1.REFERENTE_UNICO)
INSERT INTO DMAG_TIPODITTA1 (IDTIPODITTA1, DESCRIZIONE) VALUES (55, 'Referente unico');
-- UniLav contract kinds (Comunicazioni obbligatorie standard table): the hiring's kind; C.01.00 is the collaborators'
INSERT INTO CO_TIPOCONTRATTO (IDTIPOCONTRATTO, DESCRIZIONE) VALUES ('A.01.00', 'Lavoro a tempo indeterminato');
INSERT INTO CO_TIPOCONTRATTO (IDTIPOCONTRATTO, DESCRIZIONE) VALUES ('A.02.00', 'Lavoro a tempo determinato');
INSERT INTO CO_TIPOCONTRATTO (IDTIPOCONTRATTO, DESCRIZIONE) VALUES ('C.01.00', 'Collaborazione coordinata e continuativa');
COMMIT;
