-- Replacement for the dictionary download server's English-Persian dictionary (enfa.dict): a
-- dozen sample entries in the table that DictionaryProvider reads, content as a BLOB of HTML. One
-- statement a line.
CREATE TABLE tb_dictionary (id INTEGER PRIMARY KEY, word TEXT, content BLOB);
INSERT INTO tb_dictionary VALUES (1, 'apple', CAST('<b>apple</b><br/>سیب' AS BLOB));
INSERT INTO tb_dictionary VALUES (2, 'book', CAST('<b>book</b> /bʊk/<br/>کتاب'');pron(''bʊk'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (3, 'city', CAST('<b>city</b><br/>شهر' AS BLOB));
INSERT INTO tb_dictionary VALUES (4, 'day', CAST('<b>day</b><br/>روز' AS BLOB));
INSERT INTO tb_dictionary VALUES (5, 'eye', CAST('<b>eye</b> /aɪ/<br/>چشم'');pron(''aɪ'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (6, 'friend', CAST('<b>friend</b><br/>دوست' AS BLOB));
INSERT INTO tb_dictionary VALUES (7, 'good', CAST('<b>good</b><br/>خوب' AS BLOB));
INSERT INTO tb_dictionary VALUES (8, 'house', CAST('<b>house</b> /haʊs/<br/>خانه'');pron(''haʊs'')' AS BLOB));
INSERT INTO tb_dictionary VALUES (9, 'money', CAST('<b>money</b><br/>پول' AS BLOB));
INSERT INTO tb_dictionary VALUES (10, 'peace', CAST('<b>peace</b><br/>صلح' AS BLOB));
INSERT INTO tb_dictionary VALUES (11, 'time', CAST('<b>time</b><br/>زمان' AS BLOB));
INSERT INTO tb_dictionary VALUES (12, 'water', CAST('<b>water</b> /ˈwɔːtər/<br/>آب'');pron(''ˈwɔːtər'')' AS BLOB));
