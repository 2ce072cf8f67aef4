-- Replacement for the dictionary download server's Persian-English dictionary (faen.dict): a
-- dozen sample entries in the table that DictionaryProvider reads, content as a BLOB of HTML. One
-- statement a line.
CREATE TABLE tb_dictionary (id INTEGER PRIMARY KEY, word TEXT, content BLOB);
INSERT INTO tb_dictionary VALUES (1, 'آب', CAST('<b>آب</b><br/>water' AS BLOB));
INSERT INTO tb_dictionary VALUES (2, 'آتش', CAST('<b>آتش</b><br/>fire' AS BLOB));
INSERT INTO tb_dictionary VALUES (3, 'باران', CAST('<b>باران</b> /bārān/<br/>rain'');pron(''bārān'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (4, 'خانه', CAST('<b>خانه</b><br/>house' AS BLOB));
INSERT INTO tb_dictionary VALUES (5, 'دوست', CAST('<b>دوست</b> /dust/<br/>friend'');pron(''dust'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (6, 'روز', CAST('<b>روز</b><br/>day' AS BLOB));
INSERT INTO tb_dictionary VALUES (7, 'زمان', CAST('<b>زمان</b><br/>time' AS BLOB));
INSERT INTO tb_dictionary VALUES (8, 'شهر', CAST('<b>شهر</b><br/>city' AS BLOB));
INSERT INTO tb_dictionary VALUES (9, 'ماه', CAST('<b>ماه</b> /māh/<br/>moon'');pron(''māh'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (10, 'نان', CAST('<b>نان</b><br/>bread' AS BLOB));
INSERT INTO tb_dictionary VALUES (11, 'پول', CAST('<b>پول</b><br/>money' AS BLOB));
INSERT INTO tb_dictionary VALUES (12, 'کتاب', CAST('<b>کتاب</b><br/>book' AS BLOB));
