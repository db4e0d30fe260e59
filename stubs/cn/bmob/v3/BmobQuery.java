// Stand-in for the Bmob Android SDK (cloud back end, served by no registry here): see README.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the table &lt;row class's simple name&gt;.json, a JSON array of rows, from the current
 * application's folder and answers synchronously. A pointer is stored as {"objectId": "..."}.
 */
public class BmobQuery<T> {
	
	/** The stand-in keeps no cache; every policy reads the table. */
	public enum CachePolicy { CACHE_ELSE_NETWORK }
	
	private static final int ERROR_NOT_INITIALIZED = 9002;
	private static final int ERROR_TABLE = 9015;
	
	private static final Gson GSON = new Gson();
	
	private final Map<String, JsonElement> where = new LinkedHashMap<String, JsonElement>();
	private String[] include = new String[0];
	private String order;
	private int skip = 0;
	private int limit = Integer.MAX_VALUE;
	
	public void setCachePolicy(CachePolicy policy) {
	}
	
	public void addWhereEqualTo(String key, Object value) {
		where.put(key, GSON.toJsonTree(value));
	}
	
	/** Comma-separated pointer fields to return as whole rows. */
	public void include(String fields) {
		include = fields.split(",");
	}
	
	/** A numeric field; a leading "-" sorts from the highest. */
	public void order(String field) {
		order = field;
	}
	
	public void setSkip(int skip) {
		this.skip = skip;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/**
	 * Calls the listener before returning; the Bmob SDK queries over the network and calls back
	 * later.
	 */
	public void findObjects(Context context, FindListener<T> listener) {
		if (Bmob.getAppDir() == null) {
			listener.onError(ERROR_NOT_INITIALIZED, "Bmob is not initialized");
			return;
		}
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		List<JsonObject> rows = new ArrayList<JsonObject>();
		try {
			for (JsonElement row : readTable(type)) {
				if (matches(row.getAsJsonObject())) {
					rows.add(row.getAsJsonObject());
				}
			}
			for (String field : include) {
				Class<?> pointerType = type.getDeclaredField(field).getType();
				JsonArray table = readTable(pointerType);
				for (JsonObject row : rows) {
					if (row.get(field) instanceof JsonObject) {
						row.add(field, findById(table, row.getAsJsonObject(field).get("objectId")));
					}
				}
			}
		} catch (IOException | RuntimeException | NoSuchFieldException e) {
			listener.onError(ERROR_TABLE, "table of " + type.getSimpleName() + " unreadable: " + e);
			return;
		}
		if (order != null) {
			final String field = order.replaceFirst("^-", "");
			Comparator<JsonObject> byField = Comparator.comparingDouble(row -> row.get(field).getAsDouble());
			rows.sort(order.startsWith("-") ? byField.reversed() : byField);
		}
		List<T> result = new ArrayList<T>();
		for (int i = skip; i < rows.size() && result.size() < limit; i++) {
			result.add(GSON.fromJson(rows.get(i), type));
		}
		listener.onSuccess(result);
	}
	
	private boolean matches(JsonObject row) {
		for (Map.Entry<String, JsonElement> entry : where.entrySet()) {
			if (!entry.getValue().equals(row.get(entry.getKey()))) {
				return false;
			}
		}
		return true;
	}
	
	private static JsonArray readTable(Class<?> type) throws IOException {
		try (Reader reader = new FileReader(new File(Bmob.getAppDir(), type.getSimpleName() + ".json"))) {
			return GSON.fromJson(reader, JsonArray.class);
		}
	}
	
	private static JsonElement findById(JsonArray table, JsonElement objectId) {
		for (JsonElement row : table) {
			if (objectId.equals(row.getAsJsonObject().get("objectId"))) {
				return row;
			}
		}
		return null;
	}
}
