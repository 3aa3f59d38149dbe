/*
 * Holds one record as six mutable strings: id, title, comname, pic, dateandtime and ContAdd. It is
 * filled either through the setters after the empty constructor or all at once by the six-argument
 * constructor.
 */
package com.fenrotec.kongtiao.entity;

public class GongqiuShopItem {
		private String id;
		private String title;
		private String comname;
		private String pic;
		private String dateandtime;
		private String ContAdd;
		/**
		 * Leaves every field null until its setter is called.
		 */
		public GongqiuShopItem() {
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getComname() {
			return comname;
		}
		public void setComname(String comname) {
			this.comname = comname;
		}
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getDateandtime() {
			return dateandtime;
		}
		public void setDateandtime(String dateandtime) {
			this.dateandtime = dateandtime;
		}
		public String getContAdd() {
			return ContAdd;
		}
		public void setContAdd(String contAdd) {
			// The parameter differs from the field only by case, so this assignment reaches the
			// field without this.
			ContAdd = contAdd;
		}
		/**
		 * Arguments are taken in field order; since all are strings, a swapped pair still
		 * compiles.
		 */
		public GongqiuShopItem(String id, String title, String comname,
				String pic, String dateandtime, String contAdd) {
			super();
			this.id = id;
			this.title = title;
			this.comname = comname;
			this.pic = pic;
			this.dateandtime = dateandtime;
			ContAdd = contAdd;
		}
}
