-- The persons' codes that the registry, the UniEmens and the compulsory notices (UniLav) read.

-- States (citizenship, birth state, foreign addresses). IDSTATOESTERO: the ISTAT state code, which the
-- UniEmens and the UniLav write on three digits as the citizenship (Statoestero.getIdStatoEsteroUniEmens:
-- Italy, id 0 = Statoestero.ITALIA, is '000'); FINANZECOD: the cadastral code of a foreign state that the
-- tax code holds (Z...); IDAGENZIAENTRATE: the Agenzia delle Entrate code of a foreign state (none for
-- Italy: the site screen enables comune and province only without it); IDAREA: the ISTAT area,
-- 11 = European Union (Statoarea.UE).
INSERT INTO STATOESTERO (IDSTATOESTERO, DENOMINAZIONE, DENOMINAZIONE2, CITTADINANZA, FINANZECOD, IDAGENZIAENTRATE, IDAREA, IDSTATOESTEROINPS) VALUES (0, 'Italia', 'ITALIA', 'Italiana', NULL, NULL, 11, NULL);
INSERT INTO STATOESTERO (IDSTATOESTERO, DENOMINAZIONE, DENOMINAZIONE2, CITTADINANZA, FINANZECOD, IDAGENZIAENTRATE, IDAREA, IDSTATOESTEROINPS) VALUES (215, 'Francia', 'FRANCIA', 'Francese', 'Z110', 29, 11, NULL);

-- Education levels (livello di istruzione of the compulsory notices, ISTAT levels): level-1 rows of the
-- picker (LIV1 only); CODLIVELLO is the code the UniLav writes (LivelloIstruzione).
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (1, '00', '00', '00', 'Nessun titolo di studio');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (2, '10', '10', '10', 'Licenza elementare / attestato di valutazione finale');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (3, '20', '20', '20', 'Licenza media / avviamento professionale');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (4, '30', '30', '30', 'Titolo di istruzione secondaria superiore che non permette l''accesso all''università');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (5, '40', '40', '40', 'Diploma di istruzione secondaria superiore che permette l''accesso all''università');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (6, '50', '50', '50', 'Diploma terziario extra-universitario');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (7, '60', '60', '60', 'Diploma universitario');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (8, '70', '70', '70', 'Laurea - vecchio o nuovo ordinamento');
INSERT INTO ISTAT_TITOLOSTUDIO (IDTITOLOSTUDIO, IDTIOLOSTUDIO, CODLIVELLO, LIV1, TITOLOSTUDIO) VALUES (9, '80', '80', '80', 'Titolo di studio post-laurea');

-- ISTAT professions (unità professionali), of the CP2021 classification that the worker's screen lists
-- (IstatProfessione.CodificaIstatProfessione.ISTAT_CP2021: VALIDODAL 1 May 2025); the UniLav writes the
-- code as qualificaProfessionale.
INSERT INTO ISTAT_PROFESSIONE (IDPROFESSIONE, DESCRIZIONE, DESCRIZIONE2, VALIDODAL) VALUES ('4.1.1.1.0', 'Addetti agli affari generali', 'Addetti agli affari generali', '2025-05-01');
INSERT INTO ISTAT_PROFESSIONE (IDPROFESSIONE, DESCRIZIONE, DESCRIZIONE2, VALIDODAL) VALUES ('4.1.1.2.0', 'Addetti a funzioni di segreteria', 'Addetti a funzioni di segreteria', '2025-05-01');
