-- CCNL of the compulsory notices (UniLav ccnl): the CNEL's unique alphanumeric code of the national
-- contract, for the shipped INPS contract it applies to (CoContratto.getByInpsContratto).
-- 042 Distribuzione e servizi: the tertiary, distribution and services CCNL (Confcommercio), H011.
INSERT INTO CO_CONTRATTO (IDCOCONTRATTO, DESCRIZIONE, IDINPSCONTRATTO, VALIDODAL) VALUES ('H011', 'Terziario, distribuzione e servizi', '042', NULL);
