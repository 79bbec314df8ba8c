/*
 * Keeps the app's local SQLite store through ORMLite: six model types each get a table, a DAO held
 * in a field, and thin add, list, filter, update-builder and delete-all helpers over that DAO.
 * Each helper gets its DAO through the matching accessor, so the first call for a type builds the
 * DAO and later calls reuse it. Tables are made when the database file is first created. On a
 * version bump they are dropped and made again, which empties them. For partial updates, callers
 * take a bare UpdateBuilder, set columns and a where clause, then call update().
 */
package com.telmetra.gomax.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telmetra.gomax.model.PlayerModel;
import com.telmetra.gomax.model.RegistrationModel;
import com.telmetra.gomax.model.ScoreModel;
import com.telmetra.gomax.model.SpecialModel;
import com.telmetra.gomax.model.TeamModel;
import com.telmetra.gomax.model.TurnamentModel;

import java.sql.SQLException;
import java.util.List;

public class DBHelper extends OrmLiteSqliteOpenHelper {
	

	private static final String TAG = "DBHelper";

	private static final String DATABASE_NAME = "gomax.db";

	/**
	 * Raising this number makes the platform call onUpgrade on the next open, which wipes and
	 * recreates every table.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each DAO field starts null and is filled on first use by its accessor, then kept for the
	 * life of this helper instance.
	 */
	private RuntimeExceptionDao<TurnamentModel, String> turnamentRuntimeDao = null;

	private RuntimeExceptionDao<RegistrationModel, String> RegistrationRuntimeDao = null;

	private RuntimeExceptionDao<ScoreModel, String> scoreRuntimeDao = null;

	private RuntimeExceptionDao<SpecialModel, String> specialRuntimeDao = null;

	private RuntimeExceptionDao<TeamModel, String> teamRuntimeDao = null;

	private RuntimeExceptionDao<PlayerModel, String> playerRuntimeDao = null;

	public DBHelper(Context context) {
		// A null cursor factory selects the default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Builds the player DAO only once. RuntimeExceptionDao rethrows SQL errors unchecked, which is
	 * why the list and delete helpers declare no SQLException.
	 */
	public RuntimeExceptionDao<PlayerModel, String> playerdao() {

		if (playerRuntimeDao == null) {

			playerRuntimeDao = getRuntimeExceptionDao(PlayerModel.class);

		}

		return playerRuntimeDao;

	}

	public int addPlayer(PlayerModel details) {

		RuntimeExceptionDao<PlayerModel, String> dao = playerdao();

		// create inserts one row and returns the row count the DAO reports for that insert.
		int i = dao.create(details);
		return i;
	}

	public List<PlayerModel> GetPlayerData() {

		RuntimeExceptionDao<PlayerModel, String> simpleDao = playerdao();

		List<PlayerModel> list = simpleDao.queryForAll();

		return list;
	}
	
	/**
	 * Unlike the list-all helpers, this one declares SQLException because building and preparing
	 * the query builder throws checked exceptions; the query itself runs through the runtime DAO.
	 */
	public List<PlayerModel> GetPlayerGameID(String gameid) throws SQLException{
		
		RuntimeExceptionDao<PlayerModel, String> simpleDao = playerdao();
		
		QueryBuilder<PlayerModel,String> qb = simpleDao.queryBuilder();
		
		// The literal column name has to match the mapped column in the model, or ORMLite rejects
		// the clause.
		qb.where().eq("gameid", gameid);
		
		PreparedQuery<PlayerModel> preparedQuery = qb.prepare();
		
		List<PlayerModel> list = simpleDao.query(preparedQuery);
		
		return list;
		
	}

	/**
	 * Clears the table by reading every row and then deleting that list, so the whole table is
	 * loaded before anything is removed.
	 */
	public void DeletePlayer() {

		RuntimeExceptionDao<PlayerModel, String> dao = playerdao();

		List<PlayerModel> list = dao.queryForAll();

		dao.delete(list);

	}

	public RuntimeExceptionDao<TeamModel, String> teamDao() {

		if (teamRuntimeDao == null) {

			teamRuntimeDao = getRuntimeExceptionDao(TeamModel.class);

		}

		return teamRuntimeDao;

	}

	public int addTeam(TeamModel details) {

		RuntimeExceptionDao<TeamModel, String> dao = teamDao();

		int i = dao.create(details);

		return i;

	}

	public List<TeamModel> GetTeamdata() {

		RuntimeExceptionDao<TeamModel, String> simpleDao = teamDao();

		List<TeamModel> list = simpleDao.queryForAll();

		return list;
	}
	
/**
 * Same gameid filter as the player query, run against the team table.
 */
public List<TeamModel> GetTeamGameID(String gameid) throws SQLException{
		
		RuntimeExceptionDao<TeamModel, String> simpleDao = teamDao();
		
		QueryBuilder<TeamModel,String> qb = simpleDao.queryBuilder();
		
		qb.where().eq("gameid", gameid);
		
		PreparedQuery<TeamModel> preparedQuery = qb.prepare();
		
		List<TeamModel> list = simpleDao.query(preparedQuery);
		
		return list;
		
	}

	public void DeleteTeam() {

		RuntimeExceptionDao<TeamModel, String> dao = teamDao();

		List<TeamModel> list = dao.queryForAll();

		dao.delete(list);

	}

	public RuntimeExceptionDao<SpecialModel, String> specialDao() {

		if (specialRuntimeDao == null) {

			specialRuntimeDao = getRuntimeExceptionDao(SpecialModel.class);

		}

		return specialRuntimeDao;

	}

	public int addSpecial(SpecialModel details) {

		RuntimeExceptionDao<SpecialModel, String> dao = specialDao();

		int i = dao.create(details);

		return i;

	}

	public List<SpecialModel> GetSpecialdata() {

		RuntimeExceptionDao<SpecialModel, String> simpleDao = specialDao();

		List<SpecialModel> list = simpleDao.queryForAll();

		return list;
	}

	/**
	 * Returns a fresh, unconfigured builder, so nothing is written until the caller adds columns
	 * and calls update(). Without a where clause that update applies to every row.
	 */
	public UpdateBuilder<SpecialModel, String> updatespecial()
			throws SQLException {

		RuntimeExceptionDao<SpecialModel, String> simpleDao = specialDao();

		UpdateBuilder<SpecialModel, String> updateBuilder = simpleDao.updateBuilder();

		return updateBuilder;

	}

	public void DeleteSpecialdata() {

		RuntimeExceptionDao<SpecialModel, String> dao = specialDao();

		List<SpecialModel> list = dao.queryForAll();

		dao.delete(list);

	}

	public RuntimeExceptionDao<ScoreModel, String> scoreDao() {

		if (scoreRuntimeDao == null) {

			scoreRuntimeDao = getRuntimeExceptionDao(ScoreModel.class);

		}

		return scoreRuntimeDao;

	}

	public int addScore(ScoreModel details) {

		RuntimeExceptionDao<ScoreModel, String> dao = scoreDao();

		int i = dao.create(details);

		return i;
	}

	public List<ScoreModel> GetScoreData() {

		RuntimeExceptionDao<ScoreModel, String> simpleDao = scoreDao();

		List<ScoreModel> list = simpleDao.queryForAll();

		return list;
	}

	/**
	 * The hole value is compared as given against the holenum column, so passing "3" returns all
	 * score rows whose holenum equals 3.
	 */
	public List<ScoreModel> GetDataHole(String hole) throws SQLException {

		RuntimeExceptionDao<ScoreModel, String> simpleDao = scoreDao();

		QueryBuilder<ScoreModel, String> qb = simpleDao.queryBuilder();

		qb.where().eq("holenum", hole);

		PreparedQuery<ScoreModel> preparedQuery = qb.prepare();

		List<ScoreModel> list = simpleDao.query(preparedQuery);

		return list;

	}

	public UpdateBuilder<ScoreModel, String> updatescore() throws SQLException {

		RuntimeExceptionDao<ScoreModel, String> simpleDao = scoreDao();

		UpdateBuilder<ScoreModel, String> updateBuilder = simpleDao.updateBuilder();

		return updateBuilder;

	}

	public void DeleteScoredata() {

		RuntimeExceptionDao<ScoreModel, String> dao = scoreDao();

		List<ScoreModel> list = dao.queryForAll();

		dao.delete(list);

	}

	public RuntimeExceptionDao<RegistrationModel, String> registrationDao() {

		if (RegistrationRuntimeDao == null) {

			RegistrationRuntimeDao = getRuntimeExceptionDao(RegistrationModel.class);

		}

		return RegistrationRuntimeDao;

	}

	public int addRegistration(RegistrationModel details) {

		RuntimeExceptionDao<RegistrationModel, String> dao = registrationDao();

		int i = dao.create(details);

		return i;

	}

	public List<RegistrationModel> GetRegistrationData() {

		RuntimeExceptionDao<RegistrationModel, String> simpleDao = registrationDao();

		List<RegistrationModel> list = simpleDao.queryForAll();

		return list;
	}

	public void deleteRegistrationdata() {

		RuntimeExceptionDao<RegistrationModel, String> dao = registrationDao();

		List<RegistrationModel> list = dao.queryForAll();

		dao.delete(list);

	}
	
	/**
	 * The profile screen uses this to rewrite the stored registration row after the server accepts
	 * an edit.
	 */
	public UpdateBuilder<RegistrationModel, String> updateRegistrationData()throws SQLException{
		
		RuntimeExceptionDao<RegistrationModel, String> simpleDao = registrationDao();
		
		UpdateBuilder<RegistrationModel, String> updateBuilder = simpleDao.updateBuilder();
		
		return updateBuilder;
		
	}

	public RuntimeExceptionDao<TurnamentModel, String> turnamentDataDao() {

		if (turnamentRuntimeDao == null) {

			turnamentRuntimeDao = getRuntimeExceptionDao(TurnamentModel.class);

		}

		return turnamentRuntimeDao;

	}

	public int addturnamentData(TurnamentModel details) {

		RuntimeExceptionDao<TurnamentModel, String> dao = turnamentDataDao();

		int i = dao.create(details);

		return i;

	}

	public List<TurnamentModel> GetTurnamentData() {

		RuntimeExceptionDao<TurnamentModel, String> simpleDao = turnamentDataDao();

		List<TurnamentModel> list = simpleDao.queryForAll();

		return list;
	}

	public void deleteTurnament() {

		RuntimeExceptionDao<TurnamentModel, String> dao = turnamentDataDao();

		List<TurnamentModel> list = dao.queryForAll();

		dao.delete(list);

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

	try {
	
		
		// The first time the database file is opened, one table is made for each of the six
		// models. Any SQL failure is rethrown unchecked, so the open itself fails.
		TableUtils.createTable(connectionSource, TurnamentModel.class);
		TableUtils.createTable(connectionSource, RegistrationModel.class);
		TableUtils.createTable(connectionSource, ScoreModel.class);
		TableUtils.createTable(connectionSource, SpecialModel.class);
		TableUtils.createTable(connectionSource, TeamModel.class);
		TableUtils.createTable(connectionSource, PlayerModel.class);
		
	} catch (SQLException exception) {
		throw new RuntimeException(exception);
	}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		
		try {
			
			
			// The true flag ignores errors such as a table that does not exist, so one missing
			// table does not stop the rest from being dropped. All stored rows are lost here.
			TableUtils.dropTable(connectionSource, TurnamentModel.class, true);
			TableUtils.dropTable(connectionSource, RegistrationModel.class, true);
			TableUtils.dropTable(connectionSource, ScoreModel.class, true);
			TableUtils.dropTable(connectionSource, SpecialModel.class, true);
			TableUtils.dropTable(connectionSource, TeamModel.class, true);
			TableUtils.dropTable(connectionSource, PlayerModel.class, true);
			// Recreates the tables from the current model definitions once all drops have
			// finished.
			onCreate(database, connectionSource);
			
		} catch (SQLException exception) {
			throw new RuntimeException(exception);
		}

	}

}
