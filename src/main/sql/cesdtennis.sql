-- The bundled database "cesdtennis" (res/raw/cesdtennis, made from this file by sqlite3 at build time).
-- Tables, columns and views are the ones that the code names. Where the code reads columns by position
-- (select * and views), the column order below is the order it reads.
-- tbl_dbversion holds the newest version (19), so a new install runs no upgrade script.

create table tbl_dbversion (dbversion integer);
insert into tbl_dbversion values (19);

-- valuetxt is column 2 (getSettings and getDefaultEmail read it by position).
-- The code only updates these rows; 'durationtime' and 'delete_one' are added by the scripts
-- addcompsidscol and setdelete when their readers find them missing.
-- Players: valuetxt = userkey, value1 = display name.
-- The radio reads def_fil_country, def_fil_cat, usr_fil_country, usr_fil_cat, conect_duration in this order.
create table tbl_settings (autoid integer primary key, settingname text, valuetxt text, value1 text, value2 text);
insert into tbl_settings (settingname, valuetxt, value1) values
 ('gametyp', 'nothing', null), ('singles', '0', null), ('matchsets', '3', null), ('setpoints', '11', null),
 ('tiebreak', '1', null), ('squashnonpar', '0', null), ('picklenonpar', '0', null), ('gamesadvfinalset', '0', null),
 ('ops_letters', '0', null), ('basicmode', '0', null), ('emaildefault', '', null),
 ('player1', '2', 'Player 1'), ('player2', '3', 'Player 2'), ('player3', '4', 'Player 3'), ('player4', '5', 'Player 4'),
 ('ai_p_ser_1', '0', null), ('bi_p_ser_2', '0', null), ('i_f_n_g', '0', null), ('id_code', '', null),
 ('def_fil_country', '3', null), ('def_fil_cat', '2', null), ('usr_fil_country', '3', null), ('usr_fil_cat', '2', null),
 ('conect_duration', '15', null), ('randomplay', '0', null), ('contplay', '0', null), ('player_status', '0', null),
 ('current_display', '', null), ('rcur_title', '', null), ('rdcur_track', '', null), ('sautostartrad', '0', null),
 ('currposition', '0', null), ('upload_server', 'http://127.0.0.1:8080', null);

-- Players: userkey 1 is the "--add new player--" entry that the player screens list first,
-- keys 2 to 5 the built-in players (read-only in the player screens).
-- vwtblusernames is select *: column 1 userkey, column 3 displayname.
create table tblusernames (username text, userkey integer primary key, lastuser integer, displayname text, active integer);
insert into tblusernames values ('', 1, 0, '--add new player--', 0), ('Player 1', 2, 0, 'Player 1', 1),
 ('Player 2', 3, 0, 'Player 2', 1), ('Player 3', 4, 0, 'Player 3', 1), ('Player 4', 5, 0, 'Player 4', 1);
-- email is column 13, iautoid column 9.
create table tbluserdetails (userkey integer, sex text, height text, ranking text, bpbottom text, club text, country text,
 style text, comments text, iautoid integer primary key, series text, image text, link text, email text, username text,
 appdate text, apptime text, apptitle text);
insert into tbluserdetails (userkey, iautoid, email) values (1, 1, ''), (2, 2, ''), (3, 3, ''), (4, 4, ''), (5, 5, '');

-- One row per player of a match. vwtblinplaymatchesall reads the in-play rows by position up to
-- firstsetstats..fifthsetstats (69-73). A competition match carries comp_id, round and court.
create table tblmatches (autoid integer primary key, pautoid integer, matches integer, games integer, gameswon integer,
 gametype integer, teamplayer text, completedscore text, result integer, aces integer, unfforehand integer,
 unfbackhand integer, faults integer, doublefaults integer, winforehand integer, winbackhand integer,
 returnwinners integer, returnsofserve integer, acesagainst integer, returnfails integer, matchno integer,
 playerserving integer, playerreceiving integer, dateofmatch text, gameset text, gamesgame text, duce text,
 gamescore text, matchtime text, teamno integer, agteamplayers text, comments text, winfvolley integer,
 winbvolley integer, errorforehand integer, errorbackhand integer, set1score text, set2score text, set3score text,
 set4score text, set5score text, bestofsets text, gamessetsplayed integer, acessecondserve integer,
 returnofsecondserve integer, totfirstserves integer, totsecondserves integer, opponent2 text, opponent3 text,
 player0 text, gamescoret2 text, tiebreak integer, errorfvolley integer, errorbvolley integer, squashpar text,
 breakptsset1 text, breakptsset1w text, breakptsset2 text, breakptsset2w text, breakptsset3 text, breakptsset3w text,
 breakptsset4 text, breakptsset4w text, breakptsset5 text, breakptsset5w text, breakptstotal text, breakptssetw text,
 squashsetpoints text, match_type text, firstsetstats text, secondsetstats text, thirdsetstats text,
 fourthsetstats text, fifthsetstats text, reviewcomments text, comp_id text, round text, court text);
create table tblinplaymatches (autoid integer primary key, pautoid integer, matches integer, games integer, gameswon integer,
 gametype integer, teamplayer text, completedscore text, result integer, aces integer, unfforehand integer,
 unfbackhand integer, faults integer, doublefaults integer, winforehand integer, winbackhand integer,
 returnwinners integer, returnsofserve integer, acesagainst integer, returnfails integer, matchno integer,
 playerserving integer, playerreceiving integer, dateofmatch text, gameset text, gamesgame text, duce text,
 gamescore text, matchtime text, teamno integer, agteamplayers text, comments text, winfvolley integer,
 winbvolley integer, errorforehand integer, errorbackhand integer, set1score text, set2score text, set3score text,
 set4score text, set5score text, bestofsets text, gamessetsplayed integer, acessecondserve integer,
 returnofsecondserve integer, totfirstserves integer, totsecondserves integer, opponent2 text, opponent3 text,
 player0 text, gamescoret2 text, tiebreak integer, errorfvolley integer, errorbvolley integer, squashpar text,
 breakptsset1 text, breakptsset1w text, breakptsset2 text, breakptsset2w text, breakptsset3 text, breakptsset3w text,
 breakptsset4 text, breakptsset4w text, breakptsset5 text, breakptsset5w text, breakptstotal text, breakptssetw text,
 squashsetpoints text, match_type text, firstsetstats text, secondsetstats text, thirdsetstats text,
 fourthsetstats text, fifthsetstats text, reviewcomments text, comp_id text, round text, court text);

create view vwtblinplaymatchesall as select * from tblinplaymatches;
-- The upload and report screens read columns 0-55 as in the table and match_type at 61; the score with " to "
-- between the sides, as TennisDbHelper.parseGameScore reads it.
create view vwtblinplayexport as select autoid, pautoid, matches, games, gameswon, gametype, teamplayer,
 replace(completedscore, '^', ' to ') as completedscore,
 result, aces, unfforehand, unfbackhand, faults, doublefaults, winforehand, winbackhand, returnwinners, returnsofserve,
 acesagainst, returnfails, matchno, playerserving, playerreceiving, dateofmatch, gameset, gamesgame, duce, gamescore,
 matchtime, teamno, agteamplayers, comments, winfvolley, winbvolley, errorforehand, errorbackhand, set1score, set2score,
 set3score, set4score, set5score, bestofsets, gamessetsplayed, acessecondserve, returnofsecondserve, totfirstserves,
 totsecondserves, opponent2, opponent3, player0, gamescoret2, tiebreak, errorfvolley, errorbvolley, squashpar,
 breakptsset1, breakptsset1w, breakptstotal, breakptssetw, squashsetpoints, reviewcomments, match_type, firstsetstats,
 secondsetstats, thirdsetstats, fourthsetstats, fifthsetstats from tblinplaymatches;
create view vwinplaycomments as select comments from tblinplaymatches;
create view vwinplaycommentsmain as select comments, matchno from tblinplaymatches;
create view vwnextmatchgame as select ifnull(max(matches), 0) + 1 as nextmatch from tblmatches;

create view vwtblusernames as select * from tblusernames;
create view vwtbldisplaynames as select displayname from tblusernames order by displayname;
create view vwtbluserclubs as select distinct club from tbluserdetails where club is not null order by club;
create view vwtblcountries as select country from tbl_country where iautoid not in (1, 2, 5) order by country;

-- Competitions: comp_name is column 1, address 2, start and end dates 3 and 4, comments 5, match_type 8.
create table tbl_comps (comp_id integer primary key, comp_name text, address text, startdate text, enddate text,
 comments text, current integer, matchdate text, match_type text);
-- The report reads 16 columns: 3 the score, 9 singles (0) or doubles (1), 10-13 the players, 14 round, 15 date.
create view vwcompmatches as select court, comp_id, matchno, completedscore, gameset, gamesgame, gamescore, gamescoret2,
 result, gametype, teamplayer, opponent2, opponent3, player0, round, dateofmatch from tblmatches
 where comp_id is not null group by comp_id, matchno;
create view vwcompmatchesselect as select comp_id || ' - ' || matchno || ' : ' || ifnull(player0, '') || ' Vs '
 || ifnull(opponent3, '') as compmatch from tblmatches where comp_id is not null and result = -99 group by comp_id, matchno;
create view vwcompcomments as select comments, comp_name from tbl_comps;
create view vwaddresses as select distinct address from tbl_comps where address is not null order by address;
create view vwrounds as select distinct round from tblmatches where round is not null order by round;
create view vwcourt as select distinct court from tblmatches where court is not null order by court;

-- Uploaded matches (written by the upload task).
create table tbl_upd_matches (sys_id integer primary key, m_date text, m_id_code text, m_players text,
 m_completed text, m_description text, id_audtoid integer, m_contact text, m_score text);

-- Radio and media player. Stations come from the radio part; countries and categories carry the ids
-- that the radio code names (country 1 All, 2 Favorites, 5 MusicVideos; category 8 MusicVideos, and
-- the ids of the station list's flag and category images).
create table tbl_radio (iautoid integer primary key, country integer, category integer, location text,
 favorite integer default 0, station text, device text, year text, duration text, album text, artist text);
-- The stations play from the stand-in server (stubs/server/MatchServer.java) at its default address; point
-- them at another server by editing a station's address (the radio's settings dialog).
insert into tbl_radio (iautoid, country, category, location, station) values
 (1, 3, 2, 'Stand-in Stream', 'http://127.0.0.1:8080/radio/stream'),
 (2, 3, 2, 'Stand-in Playlist', 'http://127.0.0.1:8080/radio/playlist.m3u'),
 (3, 6, 3, 'Stand-in Pop', 'http://127.0.0.1:8080/radio/stream');
create table tbl_country (iautoid integer primary key, country text);
insert into tbl_country values (1, 'All'), (2, 'Favorites'), (3, 'Australia'), (4, 'USA'), (5, 'MusicVideos'), (6, 'UK'),
 (7, 'Netherlands'), (8, 'France'), (9, 'Russia'), (10, 'Austria'), (11, 'Italy'), (12, 'Colombia'), (13, 'Croatia'),
 (14, 'New Zealand'), (15, 'Greece'), (16, 'Germany'), (17, 'Brazil'), (18, 'Saudi Arabia'), (19, 'Iran'), (20, 'Spain'),
 (21, 'Belgium'), (22, 'Canada'), (23, 'South Africa'), (24, 'Nigeria'), (25, 'Ireland'), (26, 'Sweden'),
 (27, 'Switzerland'), (28, 'Romania'), (29, 'Norway'), (30, 'Mexico'), (31, 'India'), (32, 'Kuwait'), (33, 'Japan'),
 (34, 'Vietnam'), (35, 'Czech Republic'), (36, 'Hong Kong');
create table tbl_categories (iautoid integer primary key, category text);
insert into tbl_categories values (1, 'Sport'), (2, 'News'), (3, 'Pop'), (4, 'Rock'), (5, 'Opera'), (6, 'All'), (7, 'Blues'),
 (8, 'MusicVideos'), (9, 'Easy Listening'), (10, 'Nostalgia'), (11, 'Community'), (12, 'Dance Disco'), (13, 'Jazz'),
 (14, 'Classical'), (15, 'Rock Indie'), (16, 'Chillout'), (17, 'Music Mix'), (18, 'Country'), (19, 'Christmas'),
 (20, 'Latin'), (21, 'Talk'), (22, 'Religious'), (23, 'Jukebox'), (24, 'Heavy Metal');
-- vw_station(_fav): 0 title, 2 country id, 3 category id, 4 station id.
create view vw_station as select location, station, country, category, iautoid from tbl_radio;
create view vw_station_fav as select location, station, country, category, iautoid from tbl_radio where favorite = 1;
create view vw_categories as select category from tbl_categories order by category;

-- Games. A sudoku is one row: game_type its level, game_size "9", "6" or "2" (4 x 4), compnumids the positions
-- of the given cells, snumbers the cells at the start ("y" empty), slnnumbers the solution, comma-separated.
-- tbl_suokudosln holds the game in progress the same way, cnumbers what its cells hold.
create table tbl_suokudo (isolution integer, rownumber integer, game_type text, game_size text, compnumids text,
 snumbers text, slnnumbers text);
insert into tbl_suokudo values
 (1, 1, 'Easy', '9', '4,5,7,8,11,12,13,15,17,18,19,20,21,23,24,26,27,28,29,31,33,34,36,37,38,39,43,44,47,49,50,51,52,53,56,62,64,69,70,71,73,74,76,78,80', 'y,y,y,y,8,5,y,3,4,y,y,5,3,9,y,6,y,2,9,3,4,7,y,2,8,y,5,2,8,7,y,5,y,4,6,y,5,9,1,6,y,y,y,8,7,y,y,3,y,2,7,5,9,1,y,y,8,y,y,y,y,y,6,y,2,y,y,y,y,1,4,9,y,4,9,y,3,y,7,y,8', '6,7,2,1,8,5,9,3,4,8,1,5,3,9,4,6,7,2,9,3,4,7,6,2,8,1,5,2,8,7,9,5,1,4,6,3,5,9,1,6,4,3,2,8,7,4,6,3,8,2,7,5,9,1,7,5,8,4,1,9,3,2,6,3,2,6,5,7,8,1,4,9,1,4,9,2,3,6,7,5,8'),
 (2, 1, 'Medium', '9', '0,1,2,4,6,10,16,18,19,23,25,29,30,33,35,36,40,43,47,49,51,52,53,54,55,57,58,59,61,62,64,66,68,69,75,79', '5,1,4,y,7,y,3,y,y,y,6,y,y,y,y,y,9,y,9,7,y,y,y,3,y,5,y,y,y,7,2,y,y,1,y,5,2,y,y,y,5,y,y,4,y,y,y,1,y,9,y,6,2,8,1,4,y,7,2,8,y,6,3,y,3,y,1,y,9,8,y,y,y,y,y,6,y,y,y,1,y', '5,1,4,9,7,2,3,8,6,8,6,3,5,1,4,2,9,7,9,7,2,8,6,3,4,5,1,4,9,7,2,8,6,1,3,5,2,8,6,3,5,1,7,4,9,3,5,1,4,9,7,6,2,8,1,4,9,7,2,8,5,6,3,6,3,5,1,4,9,8,7,2,7,2,8,6,3,5,9,1,4'),
 (3, 1, 'Hard', '9', '0,1,10,12,13,24,25,26,28,29,30,42,43,44,45,46,50,51,53,57,60,61,66,71,76,77,78,80', '7,1,y,y,y,y,y,y,y,y,2,y,5,8,y,y,y,y,y,y,y,y,y,y,2,6,4,y,5,7,4,y,y,y,y,y,y,y,y,y,y,y,3,4,1,1,3,y,y,y,6,5,y,9,y,y,y,2,y,y,8,9,y,y,y,y,9,y,y,y,y,5,y,y,y,y,5,7,4,y,3', '7,1,3,6,4,2,9,5,8,4,2,6,5,8,9,1,3,7,8,9,5,3,7,1,2,6,4,9,5,7,4,1,3,6,8,2,2,6,8,7,9,5,3,4,1,1,3,4,8,2,6,5,7,9,5,7,1,2,3,4,8,9,6,3,4,2,9,6,8,7,1,5,6,8,9,1,5,7,4,2,3'),
 (4, 1, 'Easy', '6', '0,2,4,6,7,8,10,11,12,14,15,16,17,19,21,22,23,24,26,28,31,32,33,34', '4,y,5,y,3,y,6,2,3,y,5,4,2,y,6,3,4,1,y,3,y,5,6,2,3,y,1,y,2,y,y,4,2,6,1,y', '4,1,5,2,3,6,6,2,3,1,5,4,2,5,6,3,4,1,1,3,4,5,6,2,3,6,1,4,2,5,5,4,2,6,1,3'),
 (5, 1, 'Medium', '6', '0,2,6,9,10,11,14,17,21,23,24,25,26,27,28,29,32,34', '3,y,6,y,y,y,4,y,y,2,6,3,y,y,3,y,y,5,y,y,y,1,y,2,6,3,5,4,2,1,y,y,2,y,5,y', '3,2,6,5,1,4,4,5,1,2,6,3,2,1,3,6,4,5,5,6,4,1,3,2,6,3,5,4,2,1,1,4,2,3,5,6'),
 (6, 1, 'Hard', '6', '0,1,4,5,7,16,17,19,21,22,26,27,28,29', '1,4,y,y,6,2,y,3,y,y,y,y,y,y,y,y,4,1,y,2,y,5,3,y,y,y,3,6,2,4,y,y,y,y,y,y', '1,4,5,3,6,2,6,3,2,4,1,5,3,5,6,2,4,1,4,2,1,5,3,6,5,1,3,6,2,4,2,6,4,1,5,3'),
 (7, 1, 'Easy', '2', '0,1,2,4,5,6,11,12,13,15', '2,1,4,y,4,3,2,y,y,y,y,4,1,4,y,2', '2,1,4,3,4,3,2,1,3,2,1,4,1,4,3,2'),
 (8, 1, 'Medium', '2', '0,1,2,3,4,5,11,14', '1,2,4,3,4,3,y,y,y,y,y,4,y,y,3,y', '1,2,4,3,4,3,1,2,3,1,2,4,2,4,3,1'),
 (9, 1, 'Hard', '2', '5,7,10,11,12,15', 'y,y,y,y,y,4,y,3,y,y,3,4,4,y,y,1', '3,1,4,2,2,4,1,3,1,2,3,4,4,3,2,1');
create table tbl_suokudosln (snumbers text, rownumber integer, slnnumbers text, gametype text, compnumids text,
 isolution integer, cnumbers text, elapsedtime text);
create table tbl_suokudouser (isolution integer);
create table tbl_wordguess (gword text, wlegth integer);
insert into tbl_wordguess values ('game', 4), ('ball', 4), ('spin', 4), ('love', 4), ('nets', 4),
 ('serve', 5), ('match', 5), ('rally', 5), ('score', 5), ('court', 5),
 ('tennis', 6), ('squash', 6), ('player', 6), ('racket', 6), ('volley', 6), ('whales', 6),
 ('singles', 7), ('doubles', 7), ('service', 7), ('winners', 7), ('badgers', 7);
create table tbl_wordguesssave1 (gtype text, wg1 text, wg2 text, wg3 text, wg4 text, wg5 text, wg6 text, wg7 text, wg8 text);
create table tbl_numberguesssave1 (gtype text, wg1 text, wg2 text, wg3 text, wg4 text, wg5 text, wg6 text, wg7 text, wg8 text);

-- Named by queryByType's types 0-8, which no screen uses.
create table tbl_unitgroups (intgroup integer, fld_groupname text);
create table tbl_unitnames (intgroup integer, fld_txtunitname1 text, intconvert text);
create table tblcalonlinename (calonlinename text, icalcvalue integer);
create table tblcalsolvers (icalnamerefernce integer, calsolvers text);
