-- The default timetable (id 1, PanelOrarioDett refuses to change it; Orario.getAll lists it for every company):
-- 40 hours, Monday to Friday, Sunday the rest day (1 = Calendar.SUNDAY), Saturday the zero-hours day
INSERT INTO ORARIO (IDORARIO, DESCRIZIONE, LUN, MAR, MER, GIO, VEN, SAB, DOM, GIORNORIPOSO, GIORNOZEROORE)
  VALUES (1, 'Tempo pieno 40 ore settimanali', 8, 8, 8, 8, 8, 0, 0, 1, 7);
COMMIT;
