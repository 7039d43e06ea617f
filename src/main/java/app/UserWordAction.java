package app;

/**
 * 表示用户自造词排序/删除操作行为
 * 
 */
public enum UserWordAction {

	Recover, // 恢复被删除的用户自造词，直接显示为自造候选词
	DeleteUserWord, // 删除用户自造词
	DeleteUserWordAndAss, // 删除用户自造词及配置的联想
	DeleteAss, // 删除联想词
	Remember, // 把原词保留在候选项中
	Unaltered, // 不做任何改变，保持不动

	AttachContact,	// contact
	CommonWord, // 提权
}
