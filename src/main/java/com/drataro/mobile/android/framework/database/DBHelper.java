/*
 * Builds and evolves the app's SQLite schema from XML resources bundled on the classpath.
 * getWriteConn and getReadConn lazily create one shared helper through getInstance, which first
 * parses the version-1 description so that its tables are registered with Database before
 * Android's open callbacks run. onCreate runs the create statements of the registered tables, then
 * replays the upgrade steps from version 2 up to the configured version. onUpgrade walks each
 * version file in turn, sorts its steps by order, and either runs SQL or loads an UpgradeDB class.
 * The helper, the connections, the context and the version live in static fields shared by every
 * caller.
 */
package com.drataro.mobile.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.Exception.MDatabaseInitException;
import com.drataro.mobile.android.framework.model.database.Column;
import com.drataro.mobile.android.framework.model.database.Database;
import com.drataro.mobile.android.framework.model.database.Table;
import com.drataro.mobile.android.tools.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <b>@描述：</b> 数据库操作类<br>
 */
public class DBHelper extends SQLiteOpenHelper {
	
	//针对数据库表的操作
	private static final String DROP_TABLE_PRE = "DROP TABLE IF EXISTS ";
	/**
	 * These prefixes are joined directly with a table name from an upgrade step: for example, the
	 * value cart gives "DELETE FROM cart", which empties the table but keeps its structure.
	 */
	private static final String CLEAR_TABLE_PRE = "DELETE FROM ";
	
	//应用程序数据库版本
	private static int version = 1;
	//应用程序数据库名称
	public static String DB_NAME = "shop.db";

	//当前数据库操作类对象
	private static DBHelper database = null;
	//数据库连接对象
	private static SQLiteDatabase WriteConn = null;
	private static SQLiteDatabase ReadConn = null;
	//应用程序上下文对象
	private static Context context = null;
	
	/**
	 * 
	 * @param context 上下文对象
	 * @param dbName 数据库名称
	 * @param version 数据库版本
	 */
	DBHelper(Context context, String dbName, int version) {
		// The null cursor factory selects the default cursors, and the version given here is what
		// Android compares with the stored version to choose between onCreate and onUpgrade.
		super(context, dbName, null, version);
	}

	/**
	 * <b>方法名：</b>：getWriteConn<br>
	 * <b>功能说明：</b>:获取可写的数据库连接<br>
	 * @return 可写的数据库连接
	 */
	public static SQLiteDatabase getWriteConn(Context context) {
		// The cached handle is rebuilt through the helper whenever it is null or has been closed,
		// so a caller may close it and still get a working connection on the next call.
		if (WriteConn == null||!WriteConn.isOpen()){
			WriteConn = getInstance(context).getWritableDatabase();
		}
		return WriteConn;
	}
	
	/**
	 * The read handle is cached separately from the write handle under the same reopen rule.
	 */
	public static SQLiteDatabase getReadConn(Context context) {
		if (ReadConn == null||!ReadConn.isOpen())
			ReadConn = getInstance(context).getReadableDatabase();
		return ReadConn;
	}

	/**
	 * <b>方法名：</b>getInstance<br>
	 * <b>功能说明：</b>获取数据库操作类对象<br>
	 * @return 数据库操作类对象
	 */
	private static DBHelper getInstance(Context mContext) {
		// The context is saved on every call, but an existing helper is not rebuilt, so it keeps
		// the context it was first created with.
		context = mContext;
		long preTime = System.currentTimeMillis();
		if (database == null) {
			// A blank configured name falls back to DB_NAME, and a level of 0 or less becomes 1;
			// for example, a blank name with level 0 opens shop.db at version 1.
			String dbName = BaseConfiguration.getAppDBName();
			if(StringUtil.isBlank(dbName)){
				dbName = DB_NAME;
			}
			version = BaseConfiguration.getAppDBLevel();
			if(version<=0){
				version = 1;
			}
			// This call is made only for its side effect: each table in database.xml is added to
			// Database, which onCreate reads later. The returned map is discarded.
			getInsertTables(1);
			database = new DBHelper(mContext, dbName,version);
		}
		long postTime = System.currentTimeMillis();
		Logger.E("哈哈","getInstance:"+(postTime-preTime)+"毫秒");
		return database;
	}

	/**
	 * <b>方法名：</b>onCreate<br>
	 * <b>功能说明：</b>数据库创建事件<br>
	 * @param db (sqlite对象)
	 */
	public void onCreate(SQLiteDatabase db) {
		long preTime = System.currentTimeMillis();
		// At this point Database already holds the version-1 tables, because getInstance parsed
		// them before building the helper.
		List<Table> tables = Database.getTables();	//获取数据库结构列表
		if (!StringUtil.isEmpty(tables)) {	//判断表结构列表是否为空
			try {
				// All create statements run in one transaction, so a failure on any table rolls
				// back the others and is rethrown as MDatabaseInitException.
				db.beginTransaction();	//开启sqlite事务
				for (Table table : tables) {
					String sql = table.getCreateSql();	//获取创建表结构的语句
					if (!StringUtil.isBlank(sql)){
						db.execSQL(sql);//执行建表语句
					}
				}
				db.setTransactionSuccessful();	//设置sqlite事务提交成功
		} catch (Exception e) {
			throw new MDatabaseInitException("数据库表创建出错",e);
		}finally{
			db.endTransaction();//结束sqlite事务
		}
		}
		// A fresh install then takes the steps of every later version, as an upgrade from 1 does.
		onUpgrade(db, 1, version);
		long postTime = System.currentTimeMillis();
		Logger.E("哈哈","onCreate:"+(postTime-preTime)+"毫秒");
	}

	/**
	 * <b>方法名：</b>onUpgrade<br>
	 * <b>功能说明：</b>数据库升级事件;</br>
	 * 		从旧版本的下一个版本起逐个版本执行升级,每个版本的升级操作按order排序<br/>
	 * 		sql操作支持create、drop、clear以及直接执行sql语句<br/>
	 * 		删除和清空不可还原,清空表中数据特别要注意<br/>
	 * 		java操作动态加载升级类并执行其upgrade方法<br/>
	 * @param db 数据库连接对象
	 * @param oldVersion 旧版本号
	 * @param newVersion 当前版本号
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades run only when the target version exceeds 1, so the call from onCreate does
		// nothing when the configured version is 1.
		long preTime = System.currentTimeMillis();
		//当前版本号大于1时才执行升级操作
		if(newVersion>1){
		try {
			// One transaction spans every version, so a failure while running version 4 also
			// undoes the version 2 and 3 steps already applied in this call.
			db.beginTransaction();
			// The loop starts after the old version: upgrading from 2 to 4 reads database.3.xml
			// and then database.4.xml. Each file must exist, because getDBDoc throws when it
			// cannot parse one.
			for (int i = oldVersion + 1; i <= newVersion; i++) {
				List<MUpdateDB> sqlList = getUpdateSqls(i);	//获取执行的sql和java数据库操作控制表结构集合
				if (!StringUtil.isEmpty(sqlList)) {	//集合非空判断
					Comparator<MUpdateDB> comparator = new ComparatorMUpdateDB();	//获取排序对象
					Collections.sort(sqlList, comparator);	//集合排序按数据库表结构order字段
					if (!StringUtil.isEmpty(sqlList)) {
						// The same version file is parsed again for its insert tables, which also
						// adds them to Database; create steps look up their table by name in this
						// map.
						Map<String, Table> tables = getInsertTables(i);	//根据版本i获取数据库结构集合
						for (MUpdateDB sql : sqlList) {
							String value = sql.getValue();
							// Steps whose value attribute is missing or blank have nothing to run
							// and are skipped.
							if(StringUtil.isBlank(value)){
								continue;
							}
							//如果sql操作类型为sql
							if ("sql".equals(sql.getType())) {
								if("create".equalsIgnoreCase(sql.getSubType())){//sql操作为create执行表创建操作
									// A name that this version's insert section does not describe
									// creates nothing and raises no error.
									Table table = tables.get(value);	//获取表结构
									if(table!=null){
										db.execSQL(table.getCreateSql());	//创建表
									}
								}else if("drop".equalsIgnoreCase(sql.getSubType())){//sql操作为drop执行表删除操作
									db.execSQL(new StringBuilder(DROP_TABLE_PRE).append(sql.getValue()).toString());
								}else if("clear".equalsIgnoreCase(sql.getSubType())){//sql操作为clear执行表清空操作
									db.execSQL(new StringBuilder(CLEAR_TABLE_PRE).append(sql.getValue()).toString());
								}else{//sql操作为直接执行sql
									db.execSQL(sql.getValue());
								}
							} else {// 如果为java操作,执行实现接口方法 即动态调用类结构执行其upgrade方法
								// The value must name a class that implements UpgradeDB and has a
								// no-argument constructor. A missing class or a failed cast
								// reaches the catch below and aborts the whole upgrade.
								String cName = sql.getValue();
								@SuppressWarnings("rawtypes")
								Class classT = Class.forName(cName);
								if (classT != null) {
									UpgradeDB upgradeDB = (UpgradeDB) classT.newInstance();
									upgradeDB.upgrade();
								} else {
									Logger.W(getClass().getName(),cName+" java升级类不存在");
								}
							}
						}
					}
				}
			}
			db.setTransactionSuccessful();//设置数据库事务执行成功
		} catch (Exception e) {
			throw new MDatabaseInitException("数据库结构升级出错",e);
		}finally{
			db.endTransaction();	//结束sqlite事务
		}
	}
		long postTime = System.currentTimeMillis();
		Logger.E("哈哈","onUpgrade:"+(postTime-preTime)+"毫秒");
	}
	
	/**
	 * <b>方法名：</b>getInsertTables<br>
	 * <b>功能说明：</b>获取数据库表结构，主要用来创建数据库表<br>
	 * @return Map<String,Table> 表结构列表
	 * @throws AppException
	 */
	public static Map<String,Table> getInsertTables() throws AppException{
		// This overload reads the static version, which is 1 until getInstance replaces it with
		// the configured level.
		return getInsertTables(version);
	}
	
	@SuppressWarnings("null")
	private static Map<String,Table> getInsertTables(int version) throws AppException{
		long preTime = System.currentTimeMillis();
		// The map keys each table name to its parsed structure. If a name repeats, the map keeps
		// the last table parsed, while Database.addTable is still called for each one.
		Map<String,Table> tables = new HashMap<String,Table>();
		Document doc = getDBDoc(version);	//获取DOM Document对象
		if(doc==null){
			tables = null;
		}else{
		try {
			Element rootElement = doc.getDocumentElement();	//获取XML文档根对象
			if(rootElement==null){
				return null;
			}
			// getElementsByTagName searches all descendants, so table elements nested anywhere
			// under insert are found, and the same holds for columns and column below.
			NodeList tablesNodes = rootElement.getElementsByTagName("insert");	//获取insert标签
			if(tablesNodes==null){
				return null;
			}
			for (int i = 0; i < tablesNodes.getLength(); i++) {//遍历关于创建表节点
				Element tablesNode = (Element) tablesNodes.item(i);
				NodeList tableNodes = tablesNode.getElementsByTagName("table");	//获取表节点节点
				if(tableNodes==null){
					continue;
				}
				for (int j = 0; j < tableNodes.getLength(); j++) {
					Element tableNode = (Element) tableNodes.item(j);
					Table table = new Table();
					String tableName = tableNode.getAttribute("name");	//获取数据库表名称
					// A table without a name is skipped silently, whereas a column without a name
					// fails the whole parse.
					if(StringUtil.isBlank(tableName)){
						continue;
					}
					table.setName(tableName);//设置数据库表名称
					NodeList columnsNodes = tableNode.getElementsByTagName("columns");	//获取数据库表字段 集合节点
					if(columnsNodes==null){
						continue;
					}
					for (int k = 0; k < columnsNodes.getLength(); k++) {
						Element columnsNode = (Element) columnsNodes.item(k);
						NodeList columnNodes = columnsNode.getElementsByTagName("column");	//获取数据库表字段 
						if(columnNodes==null){
							continue;
						}
						for (int l = 0; l < columnNodes.getLength(); l++) {
							Element columnNode = (Element) columnNodes.item(l);
							Column column = new Column();	//创建数据库表字段对象
							String name = columnNode.getAttribute("name");	//获取字段名称
							if(StringUtil.isBlank(name)){
								// This exception is itself caught by the handler below and wrapped
								// again.
								throw new MDatabaseInitException(tableName+"数据库结构出错:字段名不存在");
							}
							column.setName(name);
							// A missing type becomes TEXT. Length and size stay unset unless
							// given, and a non-numeric value makes parseInt throw, which the catch
							// below wraps.
							String type = columnNode.getAttribute("type");	//获取字段类型
							if(StringUtil.isBlank(type)){
								type = "TEXT";	//设置默认类型
							}
							column.setType(type);
							String length = columnNode.getAttribute("length");	//获取字段内容长度
							if(!StringUtil.isBlank(length)){
								column.setLength(Integer.parseInt(length));
							}
							String size = columnNode.getAttribute("size");	//获取字段长度
							if(!StringUtil.isBlank(size)){
								column.setSize(Integer.parseInt(size));
							}
							String desc = columnNode.getAttribute("desc");	//获取字段描述
							if(!StringUtil.isBlank(desc)){
								column.setDesc(desc);
							}
							String isPK = columnNode.getAttribute("isPK");	//获取字段是否是表主键
							// The flags match only the exact lowercase text "true", so "TRUE" or
							// "1" leaves the column unflagged.
							if("true".equals(isPK)){
								column.setPK(true);
								table.setPKColumn(name);//设置表的主键字段
							}
							String isFK = columnNode.getAttribute("isFK");
							if("true".equals(isFK)){	//获取字段是否是表外键字段
								column.setFK(true);
							}
							String isMK = columnNode.getAttribute("isMK");	//获取字段是否是表字典字段
							if("true".equals(isMK)){
								column.setMK(true);
								// A dictionary column is held both in this list and, after the
								// next step, in the full column list.
								table.addMKColumn(column);	//将数据字段放入表字典字段列表中
							}
							table.addColumn(column);	//将字段添加到创建表字段列表中
						}
					}
					tables.put(tableName, table);
					Database.addTable(table);	//将创建表添加到完整的数据库结构中 
				}
			}
		} catch (Exception e) {
			throw new MDatabaseInitException("获取数据库结构出错",e);
		}
		long postTime = System.currentTimeMillis();
		Logger.E("哈哈","getInsertTables:"+(postTime-preTime)+"毫秒");
	}
		return tables;
	}
	
	/**
	 * <b>方法名：</b>getUpdateSqls<br>
	 * <b>功能说明：</b>获取数据库升级数据列表<br>
	 * @param version 数据库版本号
	 * @return 数据升级结构列表
	 * @throws AppException
	 */
	private List<MUpdateDB> getUpdateSqls(int version) throws AppException {
		// Collects every sql element under the update sections of the given version file in
		// document order; onUpgrade sorts them by order afterwards.
		List<MUpdateDB> sqlList = new LinkedList<MUpdateDB>();
		Document doc = getDBDoc(version);	//获取DOM Document对象
		if(doc==null){
			sqlList = null;
		}else{
		try {
			Element rootElement = doc.getDocumentElement();
			if(rootElement==null){
				sqlList = null;
			}else{
			NodeList updateNodes = rootElement.getElementsByTagName("update");
			if(updateNodes==null){
				sqlList = null;
			}else{
			for (int i = 0; i < updateNodes.getLength(); i++) {
				Element updateNode = (Element) updateNodes.item(i);
				NodeList sqlNodes = updateNode.getElementsByTagName("sql");
				if(sqlNodes==null){
					continue;
				}
				for (int k = 0; k < sqlNodes.getLength(); k++) {
					Element sqlNode = (Element) sqlNodes.item(k);
					MUpdateDB updateDB = new MUpdateDB();
					String temp = sqlNode.getAttribute("type");
					// Each attribute is stored only when it is non-blank, so an absent attribute
					// stays null and later checks treat it as missing.
					if(!StringUtil.isBlank(temp)){
						updateDB.setType(temp);
					}
					temp = sqlNode.getAttribute("order");
					if(!StringUtil.isBlank(temp)){
						updateDB.setOrder(temp);
					}
					temp = sqlNode.getAttribute("subType");
					if(!StringUtil.isBlank(temp)){
						updateDB.setSubType(temp);
					}
					temp = sqlNode.getAttribute("value");
					if(!StringUtil.isBlank(temp)){
						updateDB.setValue(temp);
					}
					sqlList.add(updateDB);
				}
			}}}
		} catch (Exception e) {
			throw new MDatabaseInitException("获取数据库升级结构出错",e);
		}
		}
		return sqlList;
	}

	
	/**
	 * <b>方法名：</b>getDBDoc<br>
	 * <b>功能说明：</b>获取一个数据库结构描述XML的DOM-Document对象<br>
	 * @param version 需要获取的xml版本号
	 * @return DOM-Document对象
	 */
	private static Document getDBDoc(int version) {
		InputStream is = null;
		Document doc = null;
		try {
			// Version 1 or lower reads database.xml, and any other version reads database.N.xml;
			// for example, version 3 gives /assets/database.3.xml. If the resource is not found,
			// is stays null, parse then throws, and the failure is reported as a parse error.
			if(version<=1){
				is=DBHelper.class.getResourceAsStream("/assets/database.xml");
			}else{
				is=DBHelper.class.getResourceAsStream("/assets/database."+version+".xml");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(is);
		} catch (Exception e) {
			throw new MDatabaseInitException("配置文件(database."+version+".xml"+")解析错误",e);
		}finally{
			// Closing the stream in finally releases it even when parsing failed.
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					throw new MDatabaseInitException("配置文件(database."+version+".xml"+")解析错误",e);
				}
			}
			
		}
		return doc;
	}
	
	/**
	 * Holds one upgrade step read from an sql element: type selects SQL or Java handling, subType
	 * selects the SQL action, value carries the table name, statement or class name, and order
	 * sets its position.
	 */
	class MUpdateDB{
		private String type;
		private String order;
		private String subType;
		private String value;
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getOrder() {
			return order;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getSubType() {
			return subType;
		}
		public void setSubType(String subType) {
			this.subType = subType;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}
	
	class ComparatorMUpdateDB implements Comparator<MUpdateDB>{
		@Override
		public int compare(MUpdateDB step0, MUpdateDB step1) {
			// Orders are compared as text rather than numbers, so "10" sorts before "9". A blank
			// order sorts ahead of any set one: orders null, "2", "1" run as null, "1", "2".
			// Collections.sort is stable, so equal orders keep document order.
			String order0 = step0.getOrder();
			String order1 = step1.getOrder();
			if(StringUtil.isBlank(order0)){
				return StringUtil.isBlank(order1)?0:-1;
			}
			if(StringUtil.isBlank(order1)){
				return 1;
			}
			return order0.compareTo(order1);
		}
	}
	
	
}
