package cn.daltefen.shrd.body

/**
 * 临时凭证数据
 *
 * @property accessKeyId 密钥ID
 * @property accessKeySecret 密钥SECRET
 * @property securityToken token
 * @property expiration 过期时间
 */
class CredentialsBody(
    val accessKeyId: String? = null,
    val accessKeySecret: String? = null,
    val expiration: String? = null,
    val securityToken: String? = null
) : Body()
